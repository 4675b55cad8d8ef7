package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import resource.Resource

/**
 * Loads when it first gets an active observer, and again on [refresh]: emits Loading with the
 * last data, runs [refresher] (bringing the stored data up to date), then [resourceFetcher]
 * (reading it). Success when both ran; when either failed, Error with the failure and the data
 * that could still be read (or the last data). The second form reads with a `liveData {}`-style
 * [block]: the value it emits last (on the main thread unless another [context] is given).
 */
class RefreshableLiveData<T>(
    private val context: CoroutineContext,
    private val refresher: suspend () -> Unit,
    private val resourceFetcher: suspend () -> T,
) : LiveData<Resource<T>>() {

    constructor(context: CoroutineContext = Dispatchers.Main, block: suspend LiveDataScope<T>.() -> Unit) :
        this(context, {}, { LastEmitted<T>().apply { block() }.value() })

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
            withContext(Dispatchers.Main.immediate) {
                value = if (error == null) Resource.Success(fetched.getOrThrow()) else Resource.Error(error, fetched.getOrNull() ?: last)
            }
        }
    }
}

/** Keeps what a block emits; [value] is the last value, and throws when there was none. */
private class LastEmitted<T> : LiveDataScope<T> {
    private var emitted = false
    override var latestValue: T? = null

    override suspend fun emit(value: T) {
        emitted = true
        latestValue = value
    }

    override suspend fun emitSource(source: LiveData<T>): DisposableHandle =
        throw UnsupportedOperationException("emitSource")

    @Suppress("UNCHECKED_CAST")
    fun value(): T = if (emitted) latestValue as T else throw NoSuchElementException("nothing emitted")
}
