/*
 * Because of @Singleton, Hilt calls each provider once for the app component, so every injected
 * Moshi and Database is the same instance.
 */
package jp.co.cymero

import android.content.Context
import androidx.room.Room
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import jp.co.cymero.infrastructure.api.json.MoshiFactory
import jp.co.cymero.infrastructure.db.Database

/**
 * The app's one Moshi instance and its one Room database.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataModule {
    @Provides
    @Singleton
    fun moshi(): Moshi = MoshiFactory.create()

    /**
     * Built with the application context, not an activity's, so the singleton keeps no screen
     * alive; the database file is app.db.
     */
    @Provides
    @Singleton
    fun database(@ApplicationContext context: Context): Database =
        Room.databaseBuilder(context, Database::class.java, "app.db").build()
}
