/*
 * Holds the auth_url string of a JSON response as the required authUrl property.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PontaLinkInitResponseJson(
    @Json(name = "auth_url") val authUrl: String,
)
