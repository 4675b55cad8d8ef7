/*
 * Holds one JSON object that groups shops under a prefecture and an optional area.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColonelClubShopsGroupJson(
    @Json(name = "prefecture") val prefecture: String,
    @Json(name = "area") val area: String?,
    @Json(name = "shops") val shops: List<ColonelClubShopJson>
)
