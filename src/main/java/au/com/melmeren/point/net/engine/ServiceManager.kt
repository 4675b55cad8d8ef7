package au.com.melmeren.point.net.engine

import android.content.Context
import android.content.Intent

/**
 * Runs the foreground service (TempoTrackingService) that keeps the location updates going while
 * the app is in the background, with the notification the app configured in [ServiceConfig].
 */
class ServiceManager private constructor(private val context: Context) {
    fun foregroundNotificationId(): Int = FOREGROUND_NOTIFICATION_ID

    /** Starts the service in the foreground; does nothing when no notification is configured. */
    fun startForegroundService() {
        val notification = ServiceConfig.getInstance(context).getForegroundNotification() ?: return
        context.startForegroundService(Intent(context, TempoTrackingService::class.java).putExtra("Notification", notification))
    }

    fun stopForegroundService() {
        context.stopService(Intent(context, TempoTrackingService::class.java))
    }

    companion object {
        private const val FOREGROUND_NOTIFICATION_ID = 0x6e0

        fun getInstance(context: Context): ServiceManager = ServiceManager(context.applicationContext)
    }
}
