/*
 * Converts a JSON object with a food_menus member to and from FoodMenusJson for Moshi. The
 * member's value is an object whose names become map keys and whose values go through the
 * FoodMenuJson adapter.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FoodMenusJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FoodMenusJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("food_menus")

  private val mapOfStringFoodMenuJsonAdapter: JsonAdapter<Map<String, FoodMenuJson>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      FoodMenuJson::class.java), emptySet(), "foodMenus")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FoodMenusJson").append(')') }

  override fun fromJson(reader: JsonReader): FoodMenusJson {
    var foodMenus: Map<String, FoodMenuJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for food_menus fails here, while an empty object is accepted and gives an
          // empty map.
          foodMenus = mapOfStringFoodMenuJsonAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("foodMenus", "food_menus", reader)
        }
      }
    }
    reader.endObject()
    // An absent food_menus key throws only once the object has ended, so foodMenus is never null.
    return FoodMenusJson(
      foodMenus = foodMenus ?: throw Util.missingProperty("foodMenus", "food_menus", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FoodMenusJson?) {
    // A null value is refused rather than written as JSON null; nullSafe() is needed to allow one.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("food_menus")
    mapOfStringFoodMenuJsonAdapter.toJson(writer, value.foodMenus)
    writer.endObject()
  }
}
