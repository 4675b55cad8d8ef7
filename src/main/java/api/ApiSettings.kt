package api

import android.app.Application
import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import jp.dreambrain.adiorama.R

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The backend's base URL: the `api_base_url` setting when one is stored (tests and the start
 * command point it at the stand-in server), else the string resource `api_base_url`.
 */
@Singleton
class ApiSettings @Inject constructor(private val context: Application) {
    val baseUrl: HttpUrl
        get() = (prefs(context).getString(KEY_BASE_URL, null)
            ?: context.getString(R.string.api_base_url)).toHttpUrl()

    companion object {
        private const val KEY_BASE_URL = "api_base_url"

        private fun prefs(context: Context) =
            context.getSharedPreferences("api_settings", Context.MODE_PRIVATE)

        fun setBaseUrl(context: Context, url: String) {
            prefs(context).edit().putString(KEY_BASE_URL, url).apply()
        }
    }
}
