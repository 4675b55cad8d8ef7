/*
 * Reads and writes FoodMenuListJson as an object with one food_menus array. Each element goes to
 * the FoodMenuJson adapter that Moshi supplies at construction. While reading, any key other than
 * food_menus is skipped.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FoodMenuListJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FoodMenuListJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("food_menus")

  private val foodMenusAdapter: JsonAdapter<List<FoodMenuJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FoodMenuJson::class.java),
      emptySet(), "foodMenus")

  public override fun fromJson(reader: JsonReader): FoodMenuListJson {
    var foodMenus: List<FoodMenuJson>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null array throws at once, and a repeated key keeps the last array read.
        0 -> foodMenus = foodMenusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("foodMenus", "food_menus", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returned -1 without consuming the name, hence skipName before skipValue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key fails here, while [] gives an empty list.
    return FoodMenuListJson(
        foodMenus = foodMenus ?: throw Util.missingProperty("foodMenus", "food_menus", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FoodMenuListJson?): Unit {
    // Writing always produces an object, so a null value has no form here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("food_menus")
    foodMenusAdapter.toJson(writer, value_.foodMenus)
    writer.endObject()
  }

  /**
   * The capacity 38 equals 21 prefix characters, 16 of type name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FoodMenuListJson").append(')') }
}
