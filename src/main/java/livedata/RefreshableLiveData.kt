package livedata

import androidx.lifecycle.LiveData

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import resource.Resource

/**
 * Loads when it first gets an active observer, and again on [refresh]: emits Loading with the
 * last data, runs [refresher] (bringing the stored data up to date), then [resourceFetcher]
 * (reading it). Success when both ran; when either failed, Error with the failure and the data
 * that could still be read (or the last data).
 */
class RefreshableLiveData<T>(
    private val context: CoroutineContext,
    private val refresher: suspend () -> Unit,
    private val resourceFetcher: suspend () -> T,
) : LiveData<Resource<T>>() {

    private var job: Job? = null

    override fun onActive() {
        super.onActive()
        if (job == null) {
            refresh()
        }
    }

    fun refresh() {
        job?.cancel()
        val last = value?.data
        value = Resource.Loading(last)
        job = CoroutineScope(context).launch {
            val refreshed = runCatching { refresher() }
            val fetched = runCatching { resourceFetcher() }
            ensureActive()
            val error = refreshed.exceptionOrNull() ?: fetched.exceptionOrNull()
            value = if (error == null) Resource.Success(fetched.getOrThrow()) else Resource.Error(error, fetched.getOrNull() ?: last)
        }
    }
}
