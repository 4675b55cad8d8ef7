/*
 * Carries three required strings mapped to snake_case JSON names; Moshi serializes it through
 * OldUserFormJsonJsonAdapter.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OldUserFormJson(
    @Json(name = "old_user_name") val oldUserName: String,
    @Json(name = "old_user_secret") val oldUserSecret: String,
    @Json(name = "device_id") val deviceId: String,
)
