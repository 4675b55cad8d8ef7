/*
 * Request body carrying two required, non-null email strings as current_email and new_email.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColonelClubEmailsRequestJson(
    @Json(name = "current_email") val currentEmail: String,
    @Json(name = "new_email") val newEmail: String,
)
