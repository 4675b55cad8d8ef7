/*
 * One view mode entry from JSON: an id, a ViewModeName read under name, and a start and end
 * LocalDateTime, all required.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import model.ViewModeName

@JsonClass(generateAdapter = true)
data class ViewModeJson(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: ViewModeName,
    @Json(name = "starts_at") val startsAt: LocalDateTime,
    @Json(name = "ends_at") val endsAt: LocalDateTime,
)
