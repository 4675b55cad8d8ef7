package coupon

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Coupon kind (CouponJson.type), one per domain Coupon subclass.
 */
@JsonClass(generateAdapter = false)
enum class CouponType {
    @Json(name = "normal")
    NORMAL,

    @Json(name = "colonel_club")
    COLONEL_CLUB,

    @Json(name = "one_time_use")
    ONE_TIME_USE,

    @Json(name = "sb_gift")
    SB_GIFT
}
