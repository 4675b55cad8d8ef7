package session

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Restores the session kept in the app's preferences, and starts one on the first start.
 */
@Singleton
class SessionRepository @Inject constructor(@ApplicationContext context: Context) {

    private val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun restore(): Session {
        val id = preferences.getString(KEY_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_ID, it).apply() }
        return Session(id)
    }

    private companion object {
        const val KEY_ID = "session_id"
    }
}
