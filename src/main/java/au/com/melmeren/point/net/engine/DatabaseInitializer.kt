package au.com.melmeren.point.net.engine

import android.content.Context
import au.com.melmeren.point.data.AppStateEntity
import au.com.melmeren.point.data.RainbowNotificationsDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fills a new notifications database: the app's state when the database was made, as the app
 * state row that belongs to no trigger (0).
 */
internal class DatabaseInitializer {
    fun populateAsync(context: Context, db: RainbowNotificationsDb) {
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            val dao = db.appStateDao
            if (dao.countAppStates() == 0) {
                dao.insertAppState(AppState.generate(appContext).toEntity(0))
            }
        }
    }
}

/** This state as the app state row of trigger [triggerId]. */
internal fun AppState.toEntity(triggerId: Long) = AppStateEntity(
    correspondingTriggerId = triggerId,
    locationPermission = locationPermission.name,
    batteryLevel = batteryLevel,
    lastRuleUpdate = lastRuleUpdate?.toEpochMilli(),
    viewState = viewState.name
)
