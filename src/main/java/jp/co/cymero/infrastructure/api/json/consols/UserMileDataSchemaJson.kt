/*
 * Holds one user mile record as read from JSON, mapping each snake_case key to a property; eleven
 * properties are required and nine are optional with null defaults.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi look up UserMileDataSchemaJsonJsonAdapter by name for this
 * class.
 */
@JsonClass(generateAdapter = true)
data class UserMileDataSchemaJson(
    @Json(name = "identifier") val identifier: String,
    @Json(name = "user_uuid") val userUuid: String,
    @Json(name = "rule_code") val ruleCode: String,
    @Json(name = "rule_name") val ruleName: String,
    @Json(name = "mile") val mile: Int,
    @Json(name = "type") val type: Int,
    @Json(name = "show") val show: Int,
    @Json(name = "issue_date") val issueDate: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "operation_member") val operationMember: String,
    @Json(name = "receipt_no") val receiptNo: String? = null,
    @Json(name = "notes") val notes: String? = null,
    @Json(name = "comment") val comment: String? = null,
    @Json(name = "campaign_code") val campaignCode: String? = null,
    @Json(name = "campaign_name") val campaignName: String? = null,
    @Json(name = "expire_date") val expireDate: String? = null,
    @Json(name = "archived_at") val archivedAt: String? = null,
    @Json(name = "relationship_identifier") val relationshipIdentifier: String? = null,
    @Json(name = "device") val device: DeviceType? = null,
) {
    @JsonClass(generateAdapter = false)
    enum class DeviceType(private val value: String) {
        @Json(name = "ios")
        IOS("ios"),

        @Json(name = "android")
        ANDROID("android"),

        @Json(name = "line")
        LINE("line"),

        @Json(name = "cms")
        CMS("cms"),

        /**
         * Lets an empty device string decode to a constant; a JSON null or absent key still leaves
         * device null.
         */
        @Json(name = "")
        EMPTY(""),
    }
}
