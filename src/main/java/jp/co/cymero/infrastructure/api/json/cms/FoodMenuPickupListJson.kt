/*
 * Holds the list of pickup items found under the food_menu_pickups key.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FoodMenuPickupListJson(
  @Json(name = "food_menu_pickups")
  val foodMenuPickups: List<FoodMenuPickupItemJson>
)
