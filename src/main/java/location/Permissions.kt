package location

import android.Manifest

import browser.PermissionCallback

/** The runtime permissions a page's geolocation prompt needs, and the prompt waiting for them. */
object Permissions {
    val locationPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    var permissionCallback: PermissionCallback? = null
}
