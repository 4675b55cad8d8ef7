/*
 * Wraps the list of shops held under the required shops key.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ShopListJson(
    @Json(name = "shops") val shops: List<ShopJson>,
)
