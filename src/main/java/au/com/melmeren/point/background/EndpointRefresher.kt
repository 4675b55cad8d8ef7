package au.com.melmeren.point.background

import au.com.melmeren.point.ConfigStore
import au.com.melmeren.point.api.GlobalConfigService
import au.com.melmeren.point.net.engine.AndroidLogger
import au.com.melmeren.point.net.engine.EngineLogs
import au.com.melmeren.point.net.engine.ProjectConfig

/**
 * Fetches the project's endpoint URLs (point API, notifications, remote config) when the stored
 * ones are stale, and stores them; [ProjectConfig] reads them from [ConfigStore].
 */
internal object EndpointRefresher {
    fun refreshIfStale(
        projectId: String?,
        apiService: GlobalConfigService,
        config: ProjectConfig,
        configStore: ConfigStore,
        logger: AndroidLogger
    ) {
        if (projectId == null) {
            EngineLogs.i(logger, "No project id: GlobalConfig not refreshed")
            return
        }
        if (!configStore.isStale()) {
            EngineLogs.i(logger, "GlobalConfig endpoints are fresh")
            return
        }
        configStore.save(apiService.getGlobalConfig(projectId))
        EngineLogs.i(logger, "GlobalConfig endpoints refreshed from ${config.getServerUrl()}")
    }
}
