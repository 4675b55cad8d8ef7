package browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import jp.co.cymero.ui.webview.KfcWebViewViewModel

/** Creates the in-app browser's view model through its injected factory. */
class WebViewModelFactory(
    private val clearCookies: Boolean,
    private val factory: KfcWebViewViewModel.Factory,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(clearCookies) as T
}
