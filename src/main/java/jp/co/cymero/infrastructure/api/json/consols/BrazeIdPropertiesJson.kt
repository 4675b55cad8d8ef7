/*
 * Holds four required strings, including a user id and a device id; updatedate and createdate stay
 * plain text with no date parsing.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrazeIdPropertiesJson(
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "braze_device_id")
    val brazeDeviceId: String,
    @Json(name = "updatedate")
    val updatedate: String,
    @Json(name = "createdate")
    val createdate: String,
)
