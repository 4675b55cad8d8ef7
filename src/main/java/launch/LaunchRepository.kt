/*
 * Stores three one-way flags in the private preferences file named "launch". Each flag reads false
 * until its mark method sets it to true, and nothing in this class sets one back to false. As a
 * singleton built on the application context, it gives every injection site the same preferences
 * object.
 */
package launch

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps, in the app's preferences, which onboarding steps the user has already answered.
 */
@Singleton
class LaunchRepository @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Opened once at construction and kept for the repository's lifetime.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Read on every access, so a value written by a mark method shows at once.
     */
    val isLoginMethodSelected: Boolean
        get() = preferences.getBoolean(KEY_LOGIN_METHOD_SELECTED, false)

    val isLocationPermissionRequested: Boolean
        get() = preferences.getBoolean(KEY_LOCATION_PERMISSION_REQUESTED, false)

    val isNotificationPermissionRequested: Boolean
        get() = preferences.getBoolean(KEY_NOTIFICATION_PERMISSION_REQUESTED, false)

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously.
     */
    fun markLoginMethodSelected() {
        preferences.edit().putBoolean(KEY_LOGIN_METHOD_SELECTED, true).apply()
    }

    fun markLocationPermissionRequested() {
        preferences.edit().putBoolean(KEY_LOCATION_PERMISSION_REQUESTED, true).apply()
    }

    fun markNotificationPermissionRequested() {
        preferences.edit().putBoolean(KEY_NOTIFICATION_PERMISSION_REQUESTED, true).apply()
    }

    /**
     * Changing any of these strings points the getters at another file or key, where earlier
     * stored flags are not found and therefore read as false.
     */
    private companion object {
        const val PREFERENCES = "launch"
        const val KEY_LOGIN_METHOD_SELECTED = "login_method_selected"
        const val KEY_LOCATION_PERMISSION_REQUESTED = "location_permission_requested"
        const val KEY_NOTIFICATION_PERMISSION_REQUESTED = "notification_permission_requested"
    }
}
