/*
 * Foreground service that is started with a Notification extra and shows it under the id from
 * ServiceManager; it cannot be bound. Without that extra it reports an error and stops itself.
 * Both paths return START_REDELIVER_INTENT, asking the system to redeliver the intent if the
 * service is killed.
 */
package au.com.melmeren.point.net.engine

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import au.com.melmeren.point.BDTempoError
import au.com.melmeren.point.SdkUtils

internal class TempoTrackingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(
        intent: Intent,
        flags: Int,
        startId: Int
    ): Int {

        LogUtil.e("TempoTrackingService: onStart ", this, true, true)

        intent.getParcelableExtra<Notification>("Notification")?.let { notification ->

            startForeground(
                ServiceManager.getInstance(this).foregroundNotificationId(),
                notification
            )
            return Service.START_REDELIVER_INTENT
        }

        SdkUtils.reportError(BDTempoError("No notification for Tempo service"), this)
        stopSelf()
        return Service.START_REDELIVER_INTENT
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        LogUtil.e("TempoTrackingService: onTaskRemoved ", this, true, true)
    }

}
