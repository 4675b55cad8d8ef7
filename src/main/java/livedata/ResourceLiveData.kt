package livedata

import androidx.lifecycle.MediatorLiveData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.Resource

/**
 * Loads [fetcher] in [context] the first time it gets an active observer: Loading (with the data
 * held so far), then Success or Error. [refresher] runs first on each load. [load] and [reload]
 * load again; a load still running is cancelled.
 */
class ResourceLiveData<T>(
    private val context: CoroutineContext = EmptyCoroutineContext,
    private val refresher: suspend () -> Unit = {},
    private val fetcher: suspend () -> T,
) : MediatorLiveData<Resource<T>>() {

    private var job: Job? = null

    override fun onActive() {
        super.onActive()
        if (job == null) load()
    }

    fun load() {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main.immediate + context).launch {
            value = Resource.Loading(value?.data)
            value = try {
                refresher()
                Resource.Success(fetcher())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Resource.Error(e, value?.data)
            }
        }
    }

    fun reload() = load()
}
