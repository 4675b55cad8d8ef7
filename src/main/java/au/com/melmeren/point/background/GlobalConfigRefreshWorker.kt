/*
 * Runs as a WorkManager job that refreshes GlobalConfig endpoints. doWork builds a logger, reads
 * ProjectConfig, creates an API client for the configured server URL and a ConfigStore, then hands
 * all of them to EndpointRefresher.refreshIfStale. The worker reports success once that call
 * returns.
 */
package au.com.melmeren.point.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import au.com.melmeren.point.ConfigStore
import au.com.melmeren.point.api.ApiFactory
import au.com.melmeren.point.net.engine.AndroidLogger
import au.com.melmeren.point.net.engine.EngineLogs
import au.com.melmeren.point.net.engine.ProjectConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background worker for refreshing GlobalConfig endpoints.
 */
internal class GlobalConfigRefreshWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val logger = AndroidLogger(applicationContext)
        EngineLogs.i(logger, "Refreshing GlobalConfig endpoints")
        val config = ProjectConfig.getInstance(applicationContext)
        val apiService = ApiFactory.create(config.getServerUrl())
        val configStore = ConfigStore(applicationContext)
        // Only the refresher call moves to Dispatchers.IO, while the setup above runs on
        // CoroutineWorker's default dispatcher.
        withContext(Dispatchers.IO) {
            EndpointRefresher.refreshIfStale(config.getProjectId(), apiService, config, configStore, logger)
        }

        // The outcome of refreshIfStale is not inspected, so a returning call always yields
        // success.
        return Result.success()
    }

    companion object
}
