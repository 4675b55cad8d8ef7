/*
 * Holds an optional token read from JSON, which is null when absent.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColonelClubSsoTokenResponseJson(
    @Json(name = "token") val token: String? = null
)
