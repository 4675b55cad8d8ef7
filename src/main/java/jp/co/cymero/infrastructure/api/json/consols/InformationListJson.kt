/*
 * Wraps an optional list of InformationJson entries under the information key, null when absent.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class InformationListJson(
    @param:Json(name = "information")
    val information: List<InformationJson>? = null
)
