package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import resource.Resource

/** [map] of a loaded state's data; [fallback] while it is loading or could not be loaded. */
fun <T, R> mapState(source: LiveData<Resource<T>>, map: (T) -> R, fallback: () -> R): LiveData<R> =
    source.map { if (it is Resource.Success) map(it.data) else fallback() }
