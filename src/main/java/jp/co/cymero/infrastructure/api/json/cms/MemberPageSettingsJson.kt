/*
 * Holds the member_page_settings array of a JSON object as a non-null list of
 * MemberPageSettingJson items.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberPageSettingsJson (
    @Json(name = "member_page_settings") val memberPageSettings: List<MemberPageSettingJson>
)
