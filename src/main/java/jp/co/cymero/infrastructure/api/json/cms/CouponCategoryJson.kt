/*
 * Describes one coupon category from JSON, mapping snake_case keys such as is_special and
 * sort_number to non-null Kotlin properties.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouponCategoryJson(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "is_special")
    val isSpecial: Boolean,
    @Json(name = "sort_number")
    val sortNumber: Int,
)
