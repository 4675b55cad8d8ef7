/*
 * Holds one food menu entry from a JSON object, with snake_case keys mapped to properties and the
 * start and end times read as LocalDateTime.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Only subtitle may be absent, and it then defaults to null; every other property is required.
 */
@JsonClass(generateAdapter = true)
data class FoodMenuJson(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "price")
    val price: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "starts_at")
    val startsAt: LocalDateTime,
    @Json(name = "ends_at")
    val endsAt: LocalDateTime,
    @Json(name = "sort_number")
    val sortNumber: Int,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "category_ids")
    val categoryIds: List<String>,
    @Json(name = "subtitle")
    val subtitle: String? = null,
)
