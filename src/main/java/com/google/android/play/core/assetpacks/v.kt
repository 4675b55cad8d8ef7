package com.google.android.play.core.assetpacks

import android.net.Uri
import android.webkit.WebView

import androidx.fragment.app.Fragment

import extensions.goToBrowser

/** App helpers under the names the screens call them by. */
object v {
    /** Goes back in [webView]'s history; false when there is nothing to go back to. */
    @JvmStatic
    fun B(webView: WebView): Boolean = webView.canGoBack().also { if (it) webView.goBack() }

    /** Opens [uri] outside the app (the browser for web pages). */
    @JvmStatic
    fun S(fragment: Fragment, uri: Uri) = fragment.requireContext().goToBrowser(uri.toString())
}
