/*
 * Holds a pickup entry from JSON: a title, a background image URL, two time strings, two
 * LocalDateTime values, an integer priority and a map from string keys to FoodMenuJson.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Only date_label may be left out, and it is then null. foodMenus is a map, so food_menus must be
 * a JSON object, not an array.
 */
@JsonClass(generateAdapter = true)
data class FoodMenuPickupItemJson(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "background_image_url")
    val backgroundImageUrl: String,
    @Json(name = "start_time")
    val startTime: String,
    @Json(name = "end_time")
    val endTime: String,
    @Json(name = "starts_at")
    val startsAt: LocalDateTime,
    @Json(name = "ends_at")
    val endsAt: LocalDateTime,
    @Json(name = "priority")
    val priority: Int,
    @Json(name = "food_menus")
    val foodMenus: Map<String, FoodMenuJson>,
    @Json(name = "date_label")
    val dateLabel: String? = null,
)
