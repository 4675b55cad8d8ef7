package au.com.melmeren.application.model.point

import android.os.Build
import au.com.melmeren.model.geo.Location
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

/**
 * One device data log (with an exception trace) sent in a data log request.
 */
@JsonClass(generateAdapter = true)
data class RemoteDeviceDataLogEntry(
    val timeStamp: Date = Date(),
    val osVersion: String = Build.VERSION.RELEASE,
    val sdkVersion: String = "15.5.3",
    val geoLocation: Location,
    val apiKey: String,
    val installationRef: String,
    val batteryStatus: String,
    val backLightStatus: String,
    val platform: String = "Android",
    val speed: String,
    val deviceType: String,
    val lastUpdateTime: Date = Date(),
    val exceptionTraceLog: String,
    val state: String = ""
) : Serializable
