package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Emits [combine] of the sources' latest values once each has one, and on every change after. */
fun <A, B, R> combine2(a: LiveData<A>, b: LiveData<B>, combine: (A, B) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        val update = {
            val x = a.value
            val y = b.value
            if (x != null && y != null) value = combine(x, y)
        }
        addSource(a) { update() }
        addSource(b) { update() }
    }

/** Emits [combine] of the sources' latest values once each has one, and on every change after. */
fun <A, B, C, R> combine3(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>, combine: (A, B, C) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        val update = {
            val x = a.value
            val y = b.value
            val z = c.value
            if (x != null && y != null && z != null) value = combine(x, y, z)
        }
        addSource(a) { update() }
        addSource(b) { update() }
        addSource(c) { update() }
    }
