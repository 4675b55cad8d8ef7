/*
 * Holds one coupon decoded from JSON, and the Json annotations map keys such as regular_price and
 * image_uri onto the camel-case property names.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable with a null default, so a coupon missing any of these keys still
 * constructs, with null for the absent ones.
 */
@JsonClass(generateAdapter = true)
data class ColonelClubCouponJson(
    @Json(name = "id") val id: String? = null,
    @Json(name = "label") val label: String? = null,
    @Json(name = "number") val number: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "color") val color: String? = null,
    @Json(name = "regular_price") val regularPrice: Int? = null,
    @Json(name = "coupon_price") val couponPrice: Int? = null,
    @Json(name = "begin") val begin: String? = null,
    @Json(name = "end") val end: String? = null,
    @Json(name = "notes1") val notes1: List<String>? = null,
    @Json(name = "notes2") val notes2: List<String>? = null,
    @Json(name = "image_uri") val imageUri: String? = null,
)
