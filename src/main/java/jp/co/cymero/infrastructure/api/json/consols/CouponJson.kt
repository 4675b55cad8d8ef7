/*
 * Holds one coupon record as decoded by Moshi, with each property bound to a snake_case JSON key
 * through @Json. The data-class properties are read-only, so a decoded coupon is not changed in
 * place. Moshi has no built-in adapter for LocalDateTime, so the Moshi instance that reads this
 * must supply one for starts_at and ends_at.
 */
package jp.co.cymero.infrastructure.api.json.consols

import coupon.CouponType
import coupon.StampKind
import coupon.Stage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * The generated adapter makes every non-null property without a default a required key. A payload
 * lacking "count" decodes with count = null, but one lacking "title" or holding null there fails
 * with JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class CouponJson(
    @Json(name = "id") val id: String,
    @Json(name = "coupon_category_ids") val couponCategoryIds: List<String>,
    @Json(name = "type") val type: CouponType,
    @Json(name = "number") val number: String,
    @Json(name = "stamp_kind") val stampKind: StampKind,
    @Json(name = "title") val title: String,
    @Json(name = "notice") val notice: String,
    @Json(name = "starts_at") val startsAt: LocalDateTime,
    @Json(name = "ends_at") val endsAt: LocalDateTime,
    @Json(name = "regular_price") val regularPrice: String,
    @Json(name = "coupon_price") val couponPrice: String,
    @Json(name = "sort_number") val sortNumber: Int,
    @Json(name = "is_app_only") val isAppOnly: Boolean,
    @Json(name = "is_colonel_member_only") val isColonelMemberOnly: Boolean? = null,
    @Json(name = "is_one_time_use") val isOneTimeUse: Boolean,
    @Json(name = "is_sbg_coupon") val isSbgCoupon: Boolean,
    @Json(name = "main_image_url") val mainImageUrl: String,
    @Json(name = "terms_of_use") val termsOfUse: String,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "tags") val tags: List<String>? = null,
    @Json(name = "start_time") val startTime: String? = null,
    @Json(name = "end_time") val endTime: String? = null,
    @Json(name = "stage") val stage: Stage? = null,
    @Json(name = "prefectures") val prefectures: List<String>? = null,
    @Json(name = "shops") val shops: List<String>? = null,
)
