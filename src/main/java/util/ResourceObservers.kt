package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import resource.Resource

/** Observes the resources of this LiveData for [owner]. */
fun <T> LiveData<Resource<T>>.observeResource(owner: LifecycleOwner, observer: (Resource<T>) -> Unit) {
    observe(owner) { observer(it) }
}
