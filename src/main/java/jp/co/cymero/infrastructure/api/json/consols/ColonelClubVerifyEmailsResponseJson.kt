/*
 * Holds the single non-null email string from a JSON object.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColonelClubVerifyEmailsResponseJson(
    @Json(name = "email") val email: String
)
