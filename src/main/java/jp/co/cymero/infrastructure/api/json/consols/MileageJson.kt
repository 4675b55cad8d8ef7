/*
 * Maps one mileage record from JSON and keeps every timestamp as a raw String. Only stage and
 * next_stage are nullable and default to null when absent; the other eleven fields are non-null
 * and have no defaults.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MileageJson(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "relationship_user") val relationshipUser: String,
    @Json(name = "membership_id") val membershipId: String,
    @Json(name = "total_mile") val totalMile: Int,
    @Json(name = "current_mile") val currentMile: Int,
    @Json(name = "starts_at") val startsAt: String,
    @Json(name = "ends_at") val endsAt: String,
    @Json(name = "status") val status: Int,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "operation_member") val operationMember: String,
    @Json(name = "stage") val stage: StageDataSchemaJson? = null,
    @Json(name = "next_stage") val nextStage: StageDataSchemaJson? = null,
)
