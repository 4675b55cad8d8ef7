package au.com.melmeren.point

import android.content.Context
import au.com.melmeren.point.api.GlobalConfigResponse
import au.com.melmeren.point.data.DataModule

/**
 * Keeps the endpoint URLs of the last global config and when they were fetched, in the app's
 * preferences. They are stale when none was fetched yet or the last fetch is older than a day.
 */
class ConfigStore(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val adapter = DataModule.moshi.adapter(GlobalConfigResponse::class.java)

    fun load(): GlobalConfigResponse? = preferences.getString(KEY_CONFIG, null)?.let(adapter::fromJson)

    fun save(config: GlobalConfigResponse) {
        preferences.edit().putString(KEY_CONFIG, adapter.toJson(config))
            .putLong(KEY_FETCHED, System.currentTimeMillis()).apply()
    }

    fun isStale(): Boolean =
        !preferences.contains(KEY_CONFIG) ||
                System.currentTimeMillis() - preferences.getLong(KEY_FETCHED, 0) > MAX_AGE_MILLIS

    private companion object {
        const val PREFERENCES = "global_config"
        const val KEY_CONFIG = "config"
        const val KEY_FETCHED = "fetched"
        const val MAX_AGE_MILLIS = 24 * 60 * 60 * 1000L
    }
}
