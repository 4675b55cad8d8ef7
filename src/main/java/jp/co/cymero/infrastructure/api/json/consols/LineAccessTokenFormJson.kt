/*
 * Models the JSON request body carrying a required, non-null access token string under
 * line_access_token.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineAccessTokenFormJson(
    @Json(name = "line_access_token") val lineAccessToken: String
)
