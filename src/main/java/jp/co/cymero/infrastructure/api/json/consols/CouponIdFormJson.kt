package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Coupon id.
 *
 * @property couponId Coupon id.
 */
@JsonClass(generateAdapter = true)
data class CouponIdFormJson(
    @param:Json(name = "coupon_id")
    val couponId: String,
)
