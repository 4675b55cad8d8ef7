package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Coupon.
 *
 * @property coupon Coupon info.
 */
@JsonClass(generateAdapter = true)
data class CouponIdResponseJson(
    @Json(name = "coupon")
    val coupon: CouponIdPropertiesJson? = null,
)
