package jp.co.cymero.ui.webview

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

import logging.Logger

import repository.WhitelistRepository

class WhitelistViewModel(
    private val repository: WhitelistRepository,
    private val scope: CoroutineDispatcher,
) : ViewModel() {
    /**
     * The string is checked exactly as given; nothing is parsed out of it.
     */
    fun isUrlAllowed(url: String): Boolean = isDomainAllowed(url)

    // Blocks for at most 100 ms; a failure or timeout counts as not allowed.
    fun isDomainAllowed(domain: String): Boolean = runCatching {
        // Blocks the calling thread; timeouts and repository errors are logged below.
        runBlocking(scope) {
            withTimeout(100) {
                repository.dataSource.isWhitelisted(domain)
            }
        }
    }.onFailure { error ->
        Logger.tag("WhitelistViewModel")
        Logger.error(error)
    }.getOrDefault(false)

}
