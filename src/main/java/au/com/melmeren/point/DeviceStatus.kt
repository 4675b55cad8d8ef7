/*
 * Reads live device state: the location permission level, reduced to DENIED, ALWAYS or
 * WHILE_IN_USE, and the battery charge.
 */
package au.com.melmeren.point

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build
import au.com.melmeren.point.net.engine.LocationPermission

object DeviceStatus {

    fun getLocationPermission(context: Context): LocationPermission {
        fun granted(permission: String) =
            context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        // Fine or coarse access alone passes the first case. Before Android 10 (Q) there is no
        // separate background permission, so any granted location access counts as ALWAYS.
        return when {
            !granted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !granted(Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationPermission.DENIED
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                    granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> LocationPermission.ALWAYS
            else -> LocationPermission.WHILE_IN_USE
        }
    }

    /**
     * The battery charge in percent.
     */
    fun getBatteryLevel(context: Context): Int =
        (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
}
