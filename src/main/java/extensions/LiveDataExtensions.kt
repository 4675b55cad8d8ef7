package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits [combine] of both sources' latest values whenever either of them emits. A source that has
 * not emitted yet is passed as null.
 */
fun <A, B, R> LiveData<A>.combineWith(other: LiveData<B>, combine: (A?, B?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) { result.value = combine(it, other.value) }
    result.addSource(other) { result.value = combine(value, it) }
    return result
}

/**
 * Emits [map] of each value that passes [predicate]; other values are dropped.
 */
fun <T, R> LiveData<T>.filterMap(predicate: (T) -> Boolean, map: (T) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) { value ->
        if (predicate(value)) {
            result.value = map(value)
        }
    }
    return result
}
