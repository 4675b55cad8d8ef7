/*
 * Holds a string-keyed map of menus read from the food_menus key.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FoodMenusJson(
  @Json(name = "food_menus")
  val foodMenus: Map<String, FoodMenuJson>
)
