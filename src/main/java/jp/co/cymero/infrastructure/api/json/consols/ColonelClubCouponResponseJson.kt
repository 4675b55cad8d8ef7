/*
 * Wraps the coupon list together with the xmas_begin and xmas_end strings, and each defaults to
 * null when its key is absent.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColonelClubCouponResponseJson(
    @Json(name = "coupons") val coupons: List<ColonelClubCouponJson>? = null,
    @Json(name = "xmas_begin") val xmasBegin: String? = null,
    @Json(name = "xmas_end") val xmasEnd: String? = null,
)
