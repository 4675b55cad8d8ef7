/*
 * A timed splash entry from JSON: all four fields are required, with timestamps mapped to
 * LocalDateTime and the image address to URI.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URI
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
internal data class SplashJson(
    @Json(name = "id") val id: String,
    @Json(name = "starts_at") val startsAt: LocalDateTime,
    @Json(name = "ends_at") val endsAt: LocalDateTime,
    @Json(name = "image_url") val imageUrl: URI,
)
