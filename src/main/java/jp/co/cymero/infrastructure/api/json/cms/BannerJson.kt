/*
 * Describes one banner as it arrives in JSON, with snake_case keys mapped to Kotlin names. Every
 * field is non-null, so its adapter rejects any value that is absent or null.
 */
package jp.co.cymero.infrastructure.api.json.cms

import java.time.LocalDateTime

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import banner.BannerTarget

@JsonClass(generateAdapter = true)
data class BannerJson(
    @Json(name = "id")
    val id: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "target")
    val target: BannerTarget,
    @Json(name = "starts_at")
    val startsAt: LocalDateTime,
    @Json(name = "ends_at")
    val endsAt: LocalDateTime,
    @Json(name = "sort_number")
    val sortNumber: Int,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "sso")
    val sso: Boolean,
)
