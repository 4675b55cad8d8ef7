package jp.co.cymero.ui.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged

/** Observes the values of this LiveData for [owner], skipping a value equal to the one before. */
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, observer: (T) -> Unit) {
    distinctUntilChanged().observe(owner) { observer(it) }
}
