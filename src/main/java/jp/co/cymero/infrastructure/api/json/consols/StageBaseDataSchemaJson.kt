/*
 * Describes a stage base record: an int id and six required strings, each read from a snake_case
 * JSON key.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StageBaseDataSchemaJson(
    @Json(name = "id") val id: Int,
    @Json(name = "code") val code: String,
    @Json(name = "target_at") val targetAt: String,
    @Json(name = "description") val description: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "operation_member") val operationMember: String,
)
