package webclient

import android.net.Uri
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView

import jp.co.cymero.ui.webview.KfcWebViewViewModel

/**
 * The base chrome client of the app's web screens: reports page progress to [viewModel] and hands
 * links that a page opens in a new window to [openExternal].
 */
open class KfcWebChromeClient(
    private val viewModel: KfcWebViewViewModel,
    private val openExternal: (Uri) -> Unit,
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        viewModel.progress.value = newProgress
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        view.hitTestResult.extra?.let { openExternal(Uri.parse(it)) }
        return false
    }
}
