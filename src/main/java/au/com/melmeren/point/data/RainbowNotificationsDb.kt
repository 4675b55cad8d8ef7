/*
 * Provides one process-wide Room database, built on first request with double-checked locking, and
 * starts asynchronous prepopulation right after that first build. The version 1 to 2 migration
 * rebuilds app_state by copying its rows into a fresh table, dropping the old one and renaming the
 * new one. A version gap with no migration path falls back to destructive recreation.
 * clearDatabase empties every table through the shared instance, building it first if needed.
 */
package au.com.melmeren.point.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import au.com.melmeren.point.net.engine.DatabaseInitializer

internal abstract class RainbowNotificationsDb : RoomDatabase() {
    abstract val appStateDao: AppStateDao

    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees a fully published instance.
         */
        @Volatile
        private var INSTANCE: RainbowNotificationsDb? = null

        @JvmStatic
        fun getDatabase(context: Context): RainbowNotificationsDb {
            // Lock-free fast path once the database exists.
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // Checks again under the lock so that two threads racing past the first check build
            // only one database.
            synchronized(this) {
                val lockedInstance = INSTANCE
                if (lockedInstance != null) {
                    return lockedInstance
                }
                val instance = Room.databaseBuilder(
                        context,
                        RainbowNotificationsDb::class.java,
                        "rainbow_notifications_db"
                )
                        .addMigrations(MIGRATION_1_2)
                        .fallbackToDestructiveMigration()
                        .build()
                // The instance is published before population starts, so later callers reuse it.
                INSTANCE = instance

                // Do manual prepopulation
                DatabaseInitializer().populateAsync(context, instance)
                return instance
            }
        }

        private val MIGRATION_1_2 = AppStateMigration()
    }

    /** Clears data from all tables */
    fun clearDatabase(context: Context) {
        // Uses the cached instance when it is set, and otherwise builds the database before
        // clearing it.
        INSTANCE?.clearAllTables() ?: getDatabase(context).clearAllTables()
    }

    private class AppStateMigration: Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Rebuilds the table so its schema matches the new definition, and copies columns by
            // name so their order in either table does not matter.
            database.execSQL(
                    "CREATE TABLE app_state2(correspondingTriggerId INTEGER NOT NULL, \n            locationPermission TEXT NOT NULL, batteryLevel INTEGER NOT NULL, lastRuleUpdate INTEGER, \nviewState TEXT NOT NULL, appStateId INTEGER NOT NULL, \nPRIMARY KEY (appStateId))"
            )
            database.execSQL(
                    "INSERT INTO app_state2 (correspondingTriggerId, locationPermission, batteryLevel, lastRuleUpdate, viewState, appStateId) \n            SELECT correspondingTriggerId, locationPermission, batteryLevel, lastRuleUpdate, viewState, appStateId \nFROM app_state"
            )
            // The drop comes only after the copy so no rows are lost, and the rename then gives
            // the new table the old name.
            database.execSQL(
                    "DROP TABLE app_state"
            )

            database.execSQL(
                    "ALTER TABLE app_state2 RENAME TO app_state"
            )
        }
    }
}
