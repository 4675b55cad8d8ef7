/*
 * Wraps the food_menus array of a JSON object as a list of FoodMenuJson.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FoodMenuListJson(
    @Json(name = "food_menus")
    val foodMenus: List<FoodMenuJson>
)
