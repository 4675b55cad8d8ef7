/*
 * Holds an optional string list under "whitelist", defaulting to null when absent.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhitelistJson(
    @Json(name = "whitelist")
    val whitelist: List<String>? = null,
)
