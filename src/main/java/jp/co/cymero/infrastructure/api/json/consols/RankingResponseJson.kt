/*
 * Holds a ranking response body whose users key carries a required list of RankingDataSchemaJson
 * entries.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RankingResponseJson(
    @Json(name = "users") val users: List<RankingDataSchemaJson>,
)
