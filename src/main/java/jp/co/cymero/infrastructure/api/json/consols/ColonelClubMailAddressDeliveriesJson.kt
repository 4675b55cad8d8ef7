/*
 * Holds one optional Boolean, default, which is null when absent from the JSON.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColonelClubMailAddressDeliveriesJson(
    @Json(name = "default")
    val default: Boolean? = null
)
