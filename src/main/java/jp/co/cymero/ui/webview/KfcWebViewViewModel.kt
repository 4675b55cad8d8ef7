package jp.co.cymero.ui.webview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class KfcWebViewViewModel: ViewModel() {
    val progress = MutableLiveData<Int>()
    val url = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    /**
     * Navigation flags start false, so observers get a value before any page loads.
     */
    val canGoBack = MutableLiveData<Boolean>(false)
    val canGoForward = MutableLiveData<Boolean>(false)
}
