package au.com.melmeren.point

import android.content.Context
import au.com.melmeren.point.net.engine.LocationPermission
import au.com.melmeren.util.Version

/**
 * What the point requests report about the device and the library.
 */
object PointUtils {
    /** The location access the app holds. */
    fun getStatus(context: Context): LocationPermission = DeviceStatus.getLocationPermission(context)

    fun getVersion(): Version = SdkUtils.sdkVersion()
}
