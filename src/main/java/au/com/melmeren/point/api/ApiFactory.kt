package au.com.melmeren.point.api

import au.com.melmeren.point.data.DataModule
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The library's one HTTP client and the two services made on it.
 */
object ApiFactory {
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    fun httpClient(): OkHttpClient = client

    /** The global config service of the server at [serverUrl]. */
    fun create(serverUrl: String): GlobalConfigService = GlobalConfigService(serverUrl)

    /** The notification service at [baseUrl]. */
    fun createPointV3(baseUrl: String): NotificationService = NotificationService(baseUrl)
}

/**
 * Fetches a project's global config: `GET <server>/globalconfig/<projectId>`.
 */
class GlobalConfigService(private val serverUrl: String) {
    fun getGlobalConfig(projectId: String): GlobalConfigResponse {
        val request = Request.Builder().url("${serverUrl.trimEnd('/')}/globalconfig/$projectId").build()
        ApiFactory.client.newCall(request).execute().use { response ->
            val body = response.body?.string()
            if (!response.isSuccessful || body == null) throw IOException("Global config: HTTP ${response.code}")
            return DataModule.moshi.adapter(GlobalConfigResponse::class.java).fromJson(body)
                ?: throw IOException("Global config: empty body")
        }
    }
}

/**
 * Posts one notification (its JSON) to `<base>/notifications`; gives the HTTP status.
 */
class NotificationService(private val baseUrl: String) {
    fun postNotification(json: String): Int {
        val request = Request.Builder().url("${baseUrl.trimEnd('/')}/notifications")
            .post(json.toRequestBody("application/json".toMediaType())).build()
        return ApiFactory.client.newCall(request).execute().use { it.code }
    }
}
