/*
 * Gives the app one shared OkHttpClient with default settings, which ApiClient sends each request
 * through.
 */
package api

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    @Provides
    @Singleton
    fun okHttpClient(): OkHttpClient = OkHttpClient()
}
