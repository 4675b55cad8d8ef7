package jp.co.cymero

import analytics.Analytics
import analytics.LogAnalytics
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the interfaces the app's classes take to the classes that implement them.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AppModule {
    @Binds
    abstract fun bindAnalytics(analytics: LogAnalytics): Analytics
}
