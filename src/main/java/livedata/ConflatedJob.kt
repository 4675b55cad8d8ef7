package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import resource.Resource

/**
 * Runs [block] when it first gets an active observer (of itself or of [state]) and holds its last
 * result. [run] starts it again; a run still going is cancelled first, so only the latest one
 * lands. [state] tells each run's progress: loading, success or the failure, with the last result.
 */
class ConflatedJob<T>(private val block: suspend () -> T) : LiveData<T>() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var job: Job? = null
    private var started = false

    private val mutableState = object : MutableLiveData<Resource<T>>() {
        override fun onActive() = start()
    }
    val state: LiveData<Resource<T>> = mutableState

    override fun onActive() = start()

    /** Runs [block] unless it has run already. */
    fun start() {
        if (!started) run()
    }

    fun run() {
        started = true
        job?.cancel()
        mutableState.value = Resource.Loading(value)
        job = scope.launch {
            try {
                val result = block()
                value = result
                mutableState.value = Resource.Success(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                mutableState.value = Resource.Error(e, value)
            }
        }
    }

    fun cancel() {
        job?.cancel()
    }
}
