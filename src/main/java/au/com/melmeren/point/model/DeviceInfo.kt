/*
 * Describes the running device for JSON, defaulting to Android, the platform release version and
 * the DeviceConstants model value.
 */
package au.com.melmeren.point.model

import android.os.Build
import au.com.melmeren.point.net.engine.DeviceConstants
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfo(
        val os: String = "Android",
        val osVersion: String = Build.VERSION.RELEASE,
        val deviceType: String = DeviceConstants.DEVICE_MODEL
)
