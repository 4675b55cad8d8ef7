package au.com.melmeren.point.net.engine

import android.app.Notification
import android.content.Context

/**
 * What the app configures for the library: metadata added to each event, and the notification
 * that a foreground service shows.
 */
class ServiceConfig private constructor() {
    @Volatile
    private var customEventMetaData: Map<String, String>? = null

    @Volatile
    private var foregroundNotification: Notification? = null

    fun getCustomEventMetaData(): Map<String, String>? = customEventMetaData

    fun setCustomEventMetaData(metaData: Map<String, String>?) {
        customEventMetaData = metaData
    }

    fun getForegroundNotification(): Notification? = foregroundNotification

    fun setForegroundNotification(notification: Notification?) {
        foregroundNotification = notification
    }

    companion object {
        private val instance = ServiceConfig()

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): ServiceConfig = instance
    }
}
