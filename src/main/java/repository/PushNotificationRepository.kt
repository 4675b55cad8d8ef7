package repository

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import launch.LaunchRepository

/**
 * The user's push notification setting, kept in the app's preferences.
 */
@Singleton
class PushNotificationRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val launchRepository: LaunchRepository,
) {
    private val preferences = context.getSharedPreferences("push_notification", Context.MODE_PRIVATE)

    /**
     * Records that the permission has been asked for, and whether notifications can be shown now.
     */
    suspend fun updatePushNotificationSetting() {
        launchRepository.markNotificationPermissionRequested()
        preferences.edit()
            .putBoolean(KEY_ENABLED, NotificationManagerCompat.from(context).areNotificationsEnabled())
            .apply()
    }

    private companion object {
        const val KEY_ENABLED = "enabled"
    }
}
