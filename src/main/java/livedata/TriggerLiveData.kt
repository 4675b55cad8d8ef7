package livedata

import androidx.lifecycle.LiveData

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs [block] in [context] once on each [trigger]; the block's [emit]s are this LiveData's values. */
class TriggerLiveData<T>(
    private val context: CoroutineContext,
    private val block: suspend TriggerLiveData<T>.() -> Unit,
) : LiveData<T>() {

    fun trigger() {
        CoroutineScope(Dispatchers.Main.immediate + context).launch { block() }
    }

    suspend fun emit(value: T) = withContext(Dispatchers.Main.immediate) { setValue(value) }
}
