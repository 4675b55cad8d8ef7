package au.com.melmeren.application.model.point

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * Entity representing client generic information for a given device.
 *
 * @property installationRef the installation reference
 * @property locationMethod the type of the last location provider
 * @property batteryStatus the status of the battery charge
 * @property deviceType the device OS short term
 * @property osVersion the current device OS version
 * @property speed the speed at which the device is moving
 */
@JsonClass(generateAdapter = true)
data class ClientData(
        val installationRef: String,
        val locationMethod: String,
        val batteryStatus: String,
        val backLightStatus: String?,
        val deviceType: String,
        val osVersion: String,
        val speed: Float) : Serializable
