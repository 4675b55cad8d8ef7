package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Coupon info.
 */
@JsonClass(generateAdapter = true)
data class CouponIdPropertiesJson(
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "coupon_id")
    val couponId: String,
    @Json(name = "status")
    val status: Int,
    @Json(name = "createdate")
    val createdate: String,
    @Json(name = "updatedate")
    val updatedate: String,
    @Json(name = "expired_date")
    val expiredDate: LocalDateTime? = null,
)
