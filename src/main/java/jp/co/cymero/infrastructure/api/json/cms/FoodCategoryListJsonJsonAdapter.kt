/*
 * Reads and writes FoodCategoryListJson as a JSON object with one food_categories array. The
 * constructor gets the list adapter from Moshi once, and both fromJson and toJson hand every
 * element to it. How each element is parsed is therefore up to whatever adapter Moshi holds for
 * FoodCategoryJson.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FoodCategoryListJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FoodCategoryListJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("food_categories")

  private val foodCategoriesAdapter: JsonAdapter<List<FoodCategoryJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FoodCategoryJson::class.java),
      emptySet(), "foodCategories")

  public override fun fromJson(reader: JsonReader): FoodCategoryListJson {
    var foodCategories: List<FoodCategoryJson>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is food_categories. An explicit null throws at once, and a repeated key keeps
        // the last value read.
        0 -> foodCategories = foodCategoriesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("foodCategories", "food_categories", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name must be skipped before its
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves the variable null and fails here, while an empty array gives an empty
    // list.
    return FoodCategoryListJson(
        foodCategories = foodCategories ?: throw Util.missingProperty("foodCategories",
            "food_categories", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FoodCategoryListJson?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("food_categories")
    foodCategoriesAdapter.toJson(writer, value_.foodCategories)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FoodCategoryListJson").append(')') }
}
