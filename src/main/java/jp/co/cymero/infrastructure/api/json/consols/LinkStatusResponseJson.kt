/*
 * Models a JSON response with an optional link status, which is null when the key is absent or
 * null.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import model.LinkStatus

@JsonClass(generateAdapter = true)
data class LinkStatusResponseJson(
    @Json(name = "link_status") val linkStatus: LinkStatus? = null
)
