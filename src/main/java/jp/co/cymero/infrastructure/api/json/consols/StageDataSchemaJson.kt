/*
 * Describes a stage record with a required id, code, name, description, lower, timestamps and
 * operation member. It also has an optional base that defaults to null when absent.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StageDataSchemaJson(
    @Json(name = "id") val id: Int,
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "lower") val lower: Int,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "operation_member") val operationMember: String,
    @Json(name = "base") val base: StageBaseDataSchemaJson? = null,
)
