package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Device registration body: the device id and its push token, both required.
 */
@JsonClass(generateAdapter = true)
data class DeviceIdJson(
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "push_token") val pushToken: String,
)
