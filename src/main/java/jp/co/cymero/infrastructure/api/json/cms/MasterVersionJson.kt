/*
 * Holds eleven timestamps read from a JSON object, each property bound to its snake_case key by
 * @Json. Every property is a non-null LocalDateTime, so the object must supply every key with a
 * non-null value. @JsonClass(generateAdapter = true) makes Moshi use MasterVersionJsonJsonAdapter
 * for this class instead of reflection.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class MasterVersionJson (
    @Json(name = "splash_version") val splashVersion: LocalDateTime,
    @Json(name = "emergency_information_version") val emergencyInformationVersion: LocalDateTime,
    @Json(name = "banner_version") val bannerVersion: LocalDateTime,
    @Json(name = "member_page_setting_version") val memberPageSettingVersion: LocalDateTime,
    @Json(name = "food_menu_version") val foodMenuVersion: LocalDateTime,
    @Json(name = "food_menu_pickup_version") val foodMenuPickupVersion: LocalDateTime,
    @Json(name = "food_category_version") val foodCategoryVersion: LocalDateTime,
    @Json(name = "coupon_category_version") val couponCategoryVersion: LocalDateTime,
    @Json(name = "shop_version") val shopVersion: LocalDateTime,
    @Json(name = "whitelist_version") val whitelistVersion: LocalDateTime,
    @Json(name = "view_mode_version") val viewModeVersion: LocalDateTime
)
