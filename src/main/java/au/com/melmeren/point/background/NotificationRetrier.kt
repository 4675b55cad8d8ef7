/*
 * Drains the notification queue once for a WorkManager worker, and picks the worker's result from
 * how many sends failed.
 */
package au.com.melmeren.point.background

import androidx.work.ListenableWorker
import au.com.melmeren.point.api.NotificationService
import au.com.melmeren.point.data.AppStateDao
import au.com.melmeren.point.data.DataModule
import au.com.melmeren.point.model.TriggerEventNotification
import au.com.melmeren.point.net.engine.AndroidLogger
import java.io.IOException

/**
 * Sends each queued notification. A sent one leaves the queue; one that fails stays with its
 * retryCount raised, and the work is retried.
 */
internal object NotificationRetrier {
    fun retryNotifications(
        appStateDao: AppStateDao,
        apiService: NotificationService,
        logger: AndroidLogger
    ): ListenableWorker.Result {
        val adapter = DataModule.moshi.adapter(TriggerEventNotification::class.java)
        var failed = 0
        for (queued in appStateDao.getQueuedNotifications()) {
            // A network IOException becomes status -1, which falls outside 200..299, so it is
            // handled as a failed send.
            val status = try {
                apiService.postNotification(queued.notification)
            } catch (e: IOException) {
                logger.log("Notification ${queued.triggerId} not sent: $e", verbose = false, containBDTrace = true)
                -1
            }
            if (status in 200..299) {
                appStateDao.deleteNotification(queued.triggerId)
            } else {
                // Counted as failed before the JSON is parsed. An entry whose stored JSON reads as
                // null stays unchanged, keeping its retryCount, yet still makes the work retry;
                // invalid JSON throws out of the loop.
                failed++
                val notification = adapter.fromJson(queued.notification) ?: continue
                appStateDao.updateNotification(
                    queued.triggerId,
                    adapter.toJson(notification.copy(retryCount = notification.retryCount + 1))
                )
            }
        }
        logger.log("Notifications retried, $failed left", verbose = false, containBDTrace = true)
        // One failure among many still yields retry; the sent entries are already deleted, so the
        // next run posts only what is left.
        return if (failed == 0) ListenableWorker.Result.success() else ListenableWorker.Result.retry()
    }
}
