package api

import com.squareup.moshi.Moshi

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's client for its backend: master data under cms/ and the member API under consols/,
 * JSON both ways through the app's Moshi. Paths are relative to [ApiSettings.baseUrl]. An
 * endpoint is one line in its area's API class, e.g. `suspend fun whitelist(): WhitelistJson =
 * client.get("cms/whitelist")`.
 */
@Singleton
class ApiClient @Inject constructor(
    private val http: OkHttpClient,
    val moshi: Moshi,
    private val settings: ApiSettings,
) {
    suspend inline fun <reified T> get(path: String): T = call("GET", path, T::class.java)


    /** Sends [body] (as JSON) and reads the answer as [type]; a non-2xx answer throws [ApiException]. */
    suspend fun <T> call(method: String, path: String, type: Type, body: Any? = null): T =
        withContext(Dispatchers.IO) {
            val url = settings.baseUrl.resolve(path) ?: throw IllegalArgumentException(path)
            val requestBody = body?.let {
                moshi.adapter<Any>(it.javaClass).toJson(it).toRequestBody(JSON)
            }
            val request = Request.Builder().url(url).method(method, requestBody).build()
            http.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw ApiException(response.code, text)
                if (type == Unit::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    Unit as T
                } else {
                    moshi.adapter<T>(type).fromJson(text) ?: throw ApiException(response.code, text)
                }
            }
        }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

/** A backend answer that is not a success: its HTTP status and body. */
class ApiException(val code: Int, val body: String) : Exception("HTTP $code: $body")
