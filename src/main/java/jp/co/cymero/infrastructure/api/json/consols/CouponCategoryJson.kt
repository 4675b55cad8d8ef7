/*
 * Maps a coupon category JSON object; the snake_case keys is_special and sort_number become
 * camelCase properties, and all four properties are non-null.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouponCategoryJson(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "is_special") val isSpecial: Boolean,
    @Json(name = "sort_number") val sortNumber: Int
)
