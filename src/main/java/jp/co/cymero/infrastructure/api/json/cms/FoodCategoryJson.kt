package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One row of the food_category table. Every field is required.
 */
@JsonClass(generateAdapter = true)
data class FoodCategoryJson(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "sort_number")
    val sortNumber: Int,
)
