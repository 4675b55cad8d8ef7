/*
 * Wraps an optional list of ModalJson under "modals", defaulting to null.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModalListJson(
    @Json(name = "modals")
    val modals: List<ModalJson>? = null,
)
