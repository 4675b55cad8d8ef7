/*
 * Holds a login response whose token object may be absent or null, and defaults to null.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ServiceLoginResponseJson(
    @Json(name = "token") val token: TokenResponseJson? = null,
)
