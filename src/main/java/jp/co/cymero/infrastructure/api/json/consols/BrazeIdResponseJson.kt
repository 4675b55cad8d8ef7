/*
 * Wraps an optional "device" properties object, defaulting to null when not supplied.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrazeIdResponseJson(
    @Json(name = "device")
    val device: BrazeIdPropertiesJson? = null,
)
