package com.google.android.play.core.assetpacks

import android.app.Activity
import android.net.Uri
import android.view.WindowManager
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

    /** Shows the screen at full brightness while a code is to be scanned from it. */
    @JvmStatic
    fun Z(activity: Activity) = setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL)

    /** Gives the screen's brightness back to the system setting. */
    @JvmStatic
    fun i(activity: Activity) = setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)

    private fun setBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        window.attributes = window.attributes.apply { screenBrightness = brightness }
    }
}
