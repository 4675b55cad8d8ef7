/*
 * Groups banners into top, slider and bottom lists. All three keys must be present, though any
 * list may be empty.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannersJson(
    @Json(name = "top_banners")
    val topBanners: List<BannerJson>,
    @Json(name = "slider_banners")
    val sliderBanners: List<BannerJson>,
    @Json(name = "bottom_banners")
    val bottomBanners: List<BannerJson>,
)
