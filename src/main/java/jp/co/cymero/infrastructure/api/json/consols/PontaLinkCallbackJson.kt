/*
 * Wraps the single required code string of a JSON object {"code": ...}.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PontaLinkCallbackJson(
    @Json(name = "code") val code: String,
)
