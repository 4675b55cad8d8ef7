package com.google.android.play.core.assetpacks

import android.webkit.WebView

/** App helpers under the names the screens call them by. */
object v {
    /** Goes back in [webView]'s history; false when there is nothing to go back to. */
    @JvmStatic
    fun B(webView: WebView): Boolean = webView.canGoBack().also { if (it) webView.goBack() }
}
