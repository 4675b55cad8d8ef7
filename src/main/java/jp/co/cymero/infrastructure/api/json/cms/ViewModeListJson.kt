/*
 * Holds the required list of ViewModeJson entries under the JSON key "modes".
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ViewModeListJson(
    @Json(name = "modes")
    val modes: List<ViewModeJson>,
)
