package livedata

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] in [context] when it first gets an active observer and emits its result. [retry]
 * runs it again.
 */
class RetryableLiveData<T>(
    private val context: CoroutineContext,
    private val block: suspend () -> T,
) : LiveData<T>() {

    private var job: Job? = null

    override fun onActive() {
        super.onActive()
        if (job == null) {
            load()
        }
    }

    fun retry() {
        job?.cancel()
        load()
    }

    private fun load() {
        job = CoroutineScope(context).launch {
            postValue(block())
        }
    }
}
