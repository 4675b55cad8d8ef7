package jp.co.cymero.ui.webview

import android.net.Uri

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

import logging.Logger

import repository.WhitelistRepository

@HiltViewModel
class WhitelistViewModel @Inject constructor(
    private val repository: WhitelistRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Checks the URL's host (its authority, as MainActivity passes it).
     */
    fun isUrlAllowed(url: String): Boolean = Uri.parse(url).authority?.let { isDomainAllowed(it) } ?: false

    // Blocks for at most 100 ms; a failure or timeout counts as not allowed.
    fun isDomainAllowed(domain: String): Boolean = runCatching {
        // Blocks the calling thread; timeouts and repository errors are logged below.
        runBlocking(dispatcher) {
            withTimeout(100) {
                repository.dataSource.isWhitelisted(domain)
            }
        }
    }.onFailure { error ->
        Logger.tag("WhitelistViewModel")
        Logger.error(error)
    }.getOrDefault(false)

}
