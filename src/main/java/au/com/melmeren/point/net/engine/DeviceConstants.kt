/*
 * Holds the device model name, read from the platform build information.
 */
package au.com.melmeren.point.net.engine

import android.os.Build

object DeviceConstants {
    val DEVICE_MODEL: String = Build.MODEL
}
