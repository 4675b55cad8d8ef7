/*
 * Defines the two kinds of request body, which share credentials and version through a sealed base
 * class. Each subclass overrides both properties and passes them up to the base constructor. The
 * requestType default, "rules" or "dataLog", labels which kind a serialized body is. Being sealed,
 * the hierarchy lets a when over PointRequest be exhaustive.
 */
package au.com.melmeren.application.model.point

import au.com.melmeren.application.model.credentials.DeviceCredentials
import au.com.melmeren.model.geo.Point
import au.com.melmeren.util.Version

import com.squareup.moshi.JsonClass

sealed class PointRequest(open val credentials: DeviceCredentials, open val version: Version) {

    /**
     * Asks for rules around the device position; radius defaults to 0, while the maximum fence
     * count must always be given.
     */
    @JsonClass(generateAdapter = true)
    data class RulesRequest(val clientData: ClientData,
                                     val currentDevicePosition: Point,
                                     val maxNumberOfFencesToReturn: Int,
                                     val radius: Int = 0,
                                     override val version: Version,
                                     override val credentials: DeviceCredentials,
                                     val requestType: String = "rules") : PointRequest(credentials, version)

    /**
     * Sends one remote device data log entry together with the shared credentials and version.
     */
    @JsonClass(generateAdapter = true)
    data class DataLogRequest(val remoteDeviceDataLogEntry: RemoteDeviceDataLogEntry,
                                       override val version: Version,
                                       override val credentials: DeviceCredentials,
                                       val requestType: String = "dataLog") : PointRequest(credentials, version)
}
