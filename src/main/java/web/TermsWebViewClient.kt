package web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The terms page's client: the page's links with `answer=agree` and `answer=decline` are the
 * user's answer; other links load in the page.
 */
class TermsWebViewClient(
    private val fragment: Fragment,
    private val onAgree: () -> Unit,
    private val onDecline: () -> Unit,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        when (request.url.getQueryParameter("answer")) {
            "agree" -> true.also { if (fragment.isResumed) onAgree() }
            "decline" -> true.also { if (fragment.isResumed) onDecline() }
            else -> false
        }
}
