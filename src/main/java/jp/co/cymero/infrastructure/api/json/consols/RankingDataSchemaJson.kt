/*
 * One ranking record of seven required members: five strings, rank as a Long and mile as an Int,
 * named in snake_case on the JSON side.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingDataSchemaJson(
    @Json(name = "user_uuid") val userUuid: String,
    @Json(name = "relationship_user") val relationshipUser: String,
    @Json(name = "membership_id") val membershipId: String,
    @Json(name = "rank") val rank: Long,
    @Json(name = "mile") val mile: Int,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "updated_at") val updatedAt: String,
)
