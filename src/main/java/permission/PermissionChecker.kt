package permission

import android.Manifest
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Android's current permission state for the permissions the onboarding asks for.
 */
class PermissionChecker @Inject constructor(@ApplicationContext private val context: Context) {

    /** Approximate location alone counts, as on the location setup screen. */
    fun isLocationGranted(): Boolean =
        Permissions.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            Permissions.isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun isNotificationGranted(): Boolean =
        Permissions.isGranted(context, Manifest.permission.POST_NOTIFICATIONS)
}
