/*
 * Fetches the project's remote configuration in the background and persists it. doWork reads the
 * remote config URL and project ID from ProjectConfig and fetches on Dispatchers.IO. It saves the
 * data through RemoteConfigStore only on a Success result.
 */
package au.com.melmeren.point.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import au.com.melmeren.point.net.engine.FetchResult
import au.com.melmeren.point.net.engine.ProjectConfig
import au.com.melmeren.point.net.engine.RemoteConfigFetcher
import au.com.melmeren.point.net.engine.RemoteConfigStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

internal class RemoteConfigWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val projectConfig = ProjectConfig.getInstance(applicationContext)

        val baseUrl = projectConfig.getRemoteConfigUrl()
        val projectId = projectConfig.getProjectId()

        // A missing URL or ID counts as permanent, so the job fails rather than being retried.
        if (baseUrl == null || projectId == null) {
            return@withContext Result.failure()
        }

        // The project ID must be a standard UUID string, because UUID.fromString throws
        // IllegalArgumentException otherwise.
        when (val result = RemoteConfigFetcher.fetch(baseUrl, UUID.fromString(projectId))) {
            is FetchResult.Success -> {
                RemoteConfigStore.save(result.data, applicationContext)
                Result.success()
            }
            else -> {
                // Every non-Success outcome asks WorkManager to reschedule the work under the
                // request's backoff policy.
                Result.retry()
            }
        }
    }
}
