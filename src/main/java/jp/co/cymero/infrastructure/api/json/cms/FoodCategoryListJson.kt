/*
 * Wraps the food_categories array of a JSON object as a list of FoodCategoryJson.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FoodCategoryListJson(
    @Json(name = "food_categories")
    val foodCategories: List<FoodCategoryJson>
)
