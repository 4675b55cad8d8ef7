package browser

import android.webkit.GeolocationPermissions

import androidx.fragment.app.Fragment

/** A page's pending geolocation prompt, answered once the runtime permission result is known. */
class PermissionCallback(
    val fragment: Fragment,
    private val origin: String?,
    private val callback: GeolocationPermissions.Callback?,
) {
    fun isAllGranted() {
        callback?.invoke(origin, true, false)
    }

    fun isDenied() {
        callback?.invoke(origin, false, false)
    }
}
