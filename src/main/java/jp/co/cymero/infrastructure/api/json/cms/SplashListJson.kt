/*
 * Wraps the list of splashes held under the required splashes key.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SplashListJson(
    @Json(name = "splashes") val splashes: List<SplashJson>,
)
