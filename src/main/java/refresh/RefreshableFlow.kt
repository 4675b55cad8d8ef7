package refresh

import androidx.lifecycle.LiveData

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The values of the flow that [factory] makes, while observed. [refresh] makes a new flow and
 * follows that one instead.
 */
class RefreshableFlow<T>(private val factory: () -> Flow<T>) : LiveData<T>() {
    private var flow: Flow<T>? = null
    private var job: Job? = null

    override fun onActive() {
        super.onActive()
        collect()
    }

    override fun onInactive() {
        super.onInactive()
        job?.cancel()
        job = null
    }

    fun refresh() {
        flow = factory()
        if (hasActiveObservers()) collect()
    }

    private fun collect() {
        val source = flow ?: factory().also { flow = it }
        job?.cancel()
        job = MainScope().launch { source.collect { value = it } }
    }
}
