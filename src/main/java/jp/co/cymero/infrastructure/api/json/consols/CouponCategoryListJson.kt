package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Coupon category list.
 */
@JsonClass(generateAdapter = true)
data class CouponCategoryListJson(
    @Json(name = "coupon_categories")
    val couponCategories: List<CouponCategoryJson>,
)
