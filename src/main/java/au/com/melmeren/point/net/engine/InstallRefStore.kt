package au.com.melmeren.point.net.engine

import android.content.Context
import java.util.UUID

/**
 * The installation reference: a random UUID made on first use and kept in the app's preferences.
 */
class InstallRefStore private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("install_ref", Context.MODE_PRIVATE)

    val installRef: String
        get() = synchronized(InstallRefStore::class.java) {
            preferences.getString(KEY, null) ?: UUID.randomUUID().toString().also {
                preferences.edit().putString(KEY, it).apply()
            }
        }

    companion object {
        private const val KEY = "installRef"

        fun getInstance(context: Context): InstallRefStore = InstallRefStore(context.applicationContext)
    }
}

fun Context.store(): InstallRefStore = InstallRefStore.getInstance(this)
