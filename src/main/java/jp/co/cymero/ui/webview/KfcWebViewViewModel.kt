/*
 * Holds a web view screen's observable state as LiveData fields: URL, progress, loading, error and
 * back/forward availability. load and openExternally write to them, and the screen observes them.
 * External links go through a private LiveData subclass that delivers each set value once, so an
 * observer that subscribes again does not reopen the last link.
 */
package jp.co.cymero.ui.webview

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

open class KfcWebViewViewModel @AssistedInject constructor(
    @Assisted val clearCookies: Boolean
) : ViewModel() {
    /**
     * Defaults clearCookies to false when the model is built without the factory.
     */
    constructor() : this(false)

    val progress = MutableLiveData<Int>()
    val url = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val canGoBack = MutableLiveData<Boolean>(false)
    val canGoForward = MutableLiveData<Boolean>(false)

    /**
     * Links the page hands to another app (schemes a web view cannot load: tel:, mailto:, ...);
     * each is delivered once.
     */
    val externalLink: LiveData<String> = OneShotLiveData()

    /** Shows [url] in the web view bound to this model. */
    fun load(url: String?) {
        // A null url leaves the current value unchanged, so observers are not notified.
        url?.let { this.url.value = it }
    }

    fun openExternally(url: String) {
        (externalLink as OneShotLiveData).value = url
    }

    @AssistedFactory
    interface Factory {
        fun create(clearCookies: Boolean): KfcWebViewViewModel
    }

    private class OneShotLiveData : MutableLiveData<String>() {
        /**
         * Each setValue sets this flag, and the first wrapped observer to receive the value clears
         * it; because all observers share it, only one of them gets each link.
         */
        private var pending = false

        override fun observe(owner: LifecycleOwner, observer: Observer<in String>) {
            super.observe(owner) { value ->
                if (pending) {
                    pending = false
                    observer.onChanged(value)
                }
            }
        }

        override fun setValue(value: String?) {
            pending = true
            super.setValue(value)
        }
    }
}
