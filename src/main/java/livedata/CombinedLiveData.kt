package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Emits [combine]'s value (null when it gives none) whenever any of [sources] emits. */
class CombinedLiveData<R>(vararg sources: LiveData<*>, private val combine: () -> R?) : MediatorLiveData<R>() {
    init {
        sources.forEach { addSource(it) { value = combine() } }
    }
}
