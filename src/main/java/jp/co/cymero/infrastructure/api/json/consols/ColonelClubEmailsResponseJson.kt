package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi maps this through its generated adapter; verifier is required and may not be null.
 */
@JsonClass(generateAdapter = true)
internal data class ColonelClubEmailsResponseJson(
    @Json(name = "verifier")
    val verifier: String
)
