/*
 * Holds the two non-null strings verifier and code, under the same key names in JSON.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColonelClubVerifyEmailsRequestJson(
    @Json(name = "verifier") val verifier: String,
    @Json(name = "code") val code: String
)
