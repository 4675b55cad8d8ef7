/*
 * Top-level response that pairs the user's MileageJson with a list of UserRankingJson entries;
 * both keys are required.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRankingResponseJson(
    @Json(name = "user")
    val user: MileageJson,
    @Json(name = "ranking")
    val ranking: List<UserRankingJson>,
)
