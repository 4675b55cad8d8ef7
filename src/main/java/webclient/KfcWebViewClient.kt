package webclient

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import jp.co.cymero.ui.webview.KfcWebViewViewModel

/**
 * The base web view client of the app's web screens: reports loading, the current URL, errors and
 * back/forward state to [viewModel]; links with schemes a web view cannot load go to
 * [KfcWebViewViewModel.externalLink]; each http(s) link is offered to [onNewUrl] first.
 */
open class KfcWebViewClient(private val viewModel: KfcWebViewViewModel) : WebViewClient() {

    /** Returns true when the screen handled [uri] itself, false to load it in the web view. */
    open fun onNewUrl(uri: Uri?): Boolean = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri?.scheme != "http" && uri?.scheme != "https" && uri != null) {
            viewModel.openExternally(uri.toString())
            return true
        }
        return onNewUrl(uri)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        viewModel.loading.value = true
        viewModel.error.value = false
        url?.let { viewModel.url.value = it }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        viewModel.loading.value = false
        updateHistory(view)
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        updateHistory(view)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) viewModel.error.value = true
    }

    private fun updateHistory(view: WebView) {
        viewModel.canGoBack.value = view.canGoBack()
        viewModel.canGoForward.value = view.canGoForward()
    }
}
