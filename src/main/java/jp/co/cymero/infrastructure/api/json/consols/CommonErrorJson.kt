/*
 * Holds optional status and error strings from a JSON object; both default to null.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonErrorJson(
    @Json(name = "status") val status: String? = null,
    @Json(name = "error") val error: String? = null
)
