package au.com.melmeren.point.data

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The app's state when a queued notification was triggered (table `app_state`);
 * [correspondingTriggerId] is the [QueuedNotification.triggerId] it belongs to, 0 for none.
 */
@Entity(tableName = "app_state")
data class AppStateEntity(
    val correspondingTriggerId: Long,
    val locationPermission: String,
    val batteryLevel: Int,
    val lastRuleUpdate: Long?,
    val viewState: String,
    @PrimaryKey val appStateId: Long = 0
)

/**
 * A notification (its JSON) waiting to be sent (table `queued_notification`).
 */
@Entity(tableName = "queued_notification")
data class QueuedNotification(
    @PrimaryKey val triggerId: Long,
    val notification: String
)

/**
 * The notification queue and the app states stored with it. Not for the main thread.
 */
@Dao
interface AppStateDao {
    /** Queues [notification] with the app state of its trigger; gives its trigger id. */
    fun queueNotification(notification: String, appState: AppStateEntity): Long

    /** The queued notifications, oldest first. */
    fun getQueuedNotifications(): List<QueuedNotification>

    fun updateNotification(triggerId: Long, notification: String)

    /** Takes a notification and its app state off the queue. */
    fun deleteNotification(triggerId: Long)

    fun insertAppState(appState: AppStateEntity): Long

    fun countAppStates(): Int
}
