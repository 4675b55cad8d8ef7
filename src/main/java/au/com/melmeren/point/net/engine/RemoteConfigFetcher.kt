/*
 * Fetches a project's remote config over HTTP and keeps the last one as JSON in the app's
 * preferences. fetch turns network and JSON errors into a FetchResult instead of throwing. The
 * store's save and load share one Moshi adapter, so whatever save writes, load reads back.
 */
package au.com.melmeren.point.net.engine

import android.content.Context
import au.com.melmeren.model.RemoteConfig
import au.com.melmeren.point.api.ApiFactory
import au.com.melmeren.point.data.DataModule
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.util.UUID
import okhttp3.Request

sealed class FetchResult {
    data class Success(val data: RemoteConfig) : FetchResult()
    data class Failure(val reason: String) : FetchResult()
}

/**
 * Fetches the project's remote config: `GET <remote config URL>/<projectId>`.
 */
object RemoteConfigFetcher {
    /**
     * execute() is synchronous, so call this off the main thread.
     */
    fun fetch(baseUrl: String, projectId: UUID): FetchResult = try {
        val request = Request.Builder().url("${baseUrl.trimEnd('/')}/$projectId").build()
        ApiFactory.client.newCall(request).execute().use { response ->
            val config = response.body?.string()
                ?.takeIf { response.isSuccessful }
                ?.let { DataModule.moshi.adapter(RemoteConfig::class.java).fromJson(it) }
            // A missing body, a non-2xx status and JSON that parses to null all end here, so a 404
            // gives Failure("HTTP 404") and a body of "null" gives Failure("HTTP 200").
            if (config != null) FetchResult.Success(config) else FetchResult.Failure("HTTP ${response.code}")
        }
    } catch (e: IOException) {
        // Catches connection errors and malformed JSON, which Moshi reports as an IOException.
        FetchResult.Failure(e.toString())
    } catch (e: JsonDataException) {
        // Catches JSON of the wrong shape, such as a wrong type for a field; any other exception
        // propagates to the caller.
        FetchResult.Failure(e.toString())
    }
}

/**
 * Keeps the last remote config in the app's preferences.
 */
object RemoteConfigStore {
    private const val PREFERENCES = "remote_config"
    private const val KEY_CONFIG = "config"
    private val adapter = DataModule.moshi.adapter(RemoteConfig::class.java)

    /**
     * apply() writes to disk later, but a load right after it already sees the new value.
     */
    fun save(data: RemoteConfig, context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(KEY_CONFIG, adapter.toJson(data)).apply()
    }

    /** The stored remote config, or null before the first fetch. */
    fun load(context: Context): RemoteConfig? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_CONFIG, null)?.let(adapter::fromJson)
}
