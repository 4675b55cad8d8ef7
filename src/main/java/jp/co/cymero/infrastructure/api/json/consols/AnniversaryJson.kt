/*
 * Holds a required name and two required integers, month and mday, for one anniversary entry.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnniversaryJson(
    @Json(name = "name")
    val name: String,
    @Json(name = "month")
    val month: Int,
    @Json(name = "mday")
    val mday: Int,
)
