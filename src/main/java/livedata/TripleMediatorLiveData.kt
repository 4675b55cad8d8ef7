package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits the three sources' latest values once each of them has a value, and again on every later
 * change; null until then.
 */
class TripleMediatorLiveData<A, B, C>(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
) : MediatorLiveData<Triple<A, B, C>?>() {

    init {
        addSource(first) { update(first, second, third) }
        addSource(second) { update(first, second, third) }
        addSource(third) { update(first, second, third) }
    }

    private fun update(first: LiveData<A>, second: LiveData<B>, third: LiveData<C>) {
        val a = first.value ?: return
        val b = second.value ?: return
        val c = third.value ?: return
        value = Triple(a, b, c)
    }
}
