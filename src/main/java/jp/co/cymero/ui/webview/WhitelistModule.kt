/*
 * Hilt module in the singleton component that supplies Dispatchers.IO wherever a
 * CoroutineDispatcher is injected.
 */
package jp.co.cymero.ui.webview

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher WhitelistViewModel's blocking look-ups run on. */
@Module
@InstallIn(SingletonComponent::class)
object WhitelistModule {
    /**
     * Unscoped, so it runs for each injection, returning the same shared dispatcher.
     */
    @Provides
    fun lookupDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
