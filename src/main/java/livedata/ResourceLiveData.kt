package livedata

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.Resource

/**
 * Loads with [fetcher] when it first gets an active observer: Loading (with the data loaded
 * before), then Success, or Error when [refresher] or [fetcher] throws. [refresher], when given,
 * runs first (e.g. brings a cache up to date). [load] and [reload] load again.
 */
class ResourceLiveData<T>(
    private val context: CoroutineContext = EmptyCoroutineContext,
    private val refresher: (suspend () -> Unit)? = null,
    private val fetcher: suspend () -> T,
) : LiveData<Resource<T>>() {

    private var job: Job? = null

    override fun onActive() {
        super.onActive()
        if (job == null) {
            load()
        }
    }

    fun load() {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main.immediate + context).launch {
            val previous = value?.data
            value = Resource.loading(previous)
            value = try {
                refresher?.invoke()
                Resource.success(fetcher())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Resource.error(e, previous)
            }
        }
    }

    fun reload() = load()
}
