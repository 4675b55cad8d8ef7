/*
 * Holds one member page setting read from a JSON object: an id, a starts_at/ends_at time pair, one
 * background image URI and a list of foreground image URL strings, all non-null.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URI
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class MemberPageSettingJson (
    @Json(name = "id") val id: String,
    @Json(name = "starts_at") val startsAt: LocalDateTime,
    @Json(name = "ends_at") val endsAt: LocalDateTime,
    @Json(name = "background_image_url") val backgroundImageUrl: URI,
    @Json(name = "foreground_image_urls") val foregroundImageUrls: List<String>
)
