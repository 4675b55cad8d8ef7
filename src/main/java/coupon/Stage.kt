package coupon

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Mileage stage a coupon is limited to (CouponJson.stage).
 */
@JsonClass(generateAdapter = false)
enum class Stage {
    @Json(name = "regular")
    REGULAR,

    @Json(name = "bronze")
    BRONZE,

    @Json(name = "silver")
    SILVER,

    @Json(name = "gold")
    GOLD,

    @Json(name = "platinum")
    PLATINUM
}
