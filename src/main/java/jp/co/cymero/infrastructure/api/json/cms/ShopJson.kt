/*
 * One shop record mapped from JSON: id, code, name and url are required, and location defaults to
 * null when absent.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ShopJson(
    @Json(name = "id") val id: String,
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
    @Json(name = "url") val url: String,
    @Json(name = "location") val location: LocationJson? = null,
)
