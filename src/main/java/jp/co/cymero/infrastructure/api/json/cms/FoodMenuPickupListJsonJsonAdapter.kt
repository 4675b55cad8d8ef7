/*
 * Converts a JSON object holding a food_menu_pickups array to and from FoodMenuPickupListJson for
 * Moshi. Each array element is delegated to the adapter that Moshi resolves for
 * FoodMenuPickupItemJson.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FoodMenuPickupListJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FoodMenuPickupListJson>() {
  /**
   * The single key gets index 0; any other key yields -1 and is skipped along with its whole
   * value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("food_menu_pickups")

  /**
   * Each list element goes through the item adapter, so an error in one item fails the whole list.
   */
  private val listOfFoodMenuPickupItemJsonAdapter: JsonAdapter<List<FoodMenuPickupItemJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FoodMenuPickupItemJson::class.java),
      emptySet(), "foodMenuPickups")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("FoodMenuPickupListJson").append(')') }

  override fun fromJson(reader: JsonReader): FoodMenuPickupListJson {
    var foodMenuPickups: List<FoodMenuPickupItemJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null fails here, while an empty array is accepted and gives an empty list.
          foodMenuPickups = listOfFoodMenuPickupItemJsonAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("foodMenuPickups", "food_menu_pickups", reader)
        }
      }
    }
    reader.endObject()
    // Checked only after endObject: an absent key throws, so foodMenuPickups is never null.
    return FoodMenuPickupListJson(
      foodMenuPickups = foodMenuPickups ?: throw Util.missingProperty("foodMenuPickups",
          "food_menu_pickups", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FoodMenuPickupListJson?) {
    // A null value is refused rather than written as JSON null; nullSafe() is needed to allow one.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("food_menu_pickups")
    listOfFoodMenuPickupItemJsonAdapter.toJson(writer, value.foodMenuPickups)
    writer.endObject()
  }
}
