/*
 * Retries failed notifications from the persisted queue as a WorkManager job, with the whole body
 * on Dispatchers.IO. doWork resolves the notifications URL, builds a Point V3 API client for it,
 * opens the database's app state DAO, and passes them with a logger to NotificationRetrier.
 */
package au.com.melmeren.point.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import au.com.melmeren.point.api.ApiFactory
import au.com.melmeren.point.data.RainbowNotificationsDb
import au.com.melmeren.point.net.engine.AndroidLogger
import au.com.melmeren.point.net.engine.ProjectConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker responsible for retrying failed notifications from the persisted queue.
 */
internal class NotificationRetryWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Without a notifications URL the work fails permanently instead of retrying, and nothing
        // is built or sent.
        val baseUrl = ProjectConfig.getInstance(applicationContext).getNotificationsUrl()
            ?: return@withContext Result.failure()

        val apiService = ApiFactory.createPointV3(baseUrl)
        val appStateDao = RainbowNotificationsDb.getDatabase(applicationContext).appStateDao
        val logger = AndroidLogger(applicationContext)

        // The Result from retryNotifications is returned unchanged as the worker's result.
        NotificationRetrier.retryNotifications(appStateDao, apiService, logger)
    }
}
