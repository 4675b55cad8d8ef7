package coupon

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Stamp shown on a coupon (CouponJson.stamp_kind). code is the Int the domain Coupon keeps in
 * stampKind; Coupon.ColonelClub always has 10.
 */
@JsonClass(generateAdapter = false)
enum class StampKind(val code: Int) {
    @Json(name = "normal")
    NORMAL(0),

    @Json(name = "colonel_club")
    COLONEL_CLUB(10)
}
