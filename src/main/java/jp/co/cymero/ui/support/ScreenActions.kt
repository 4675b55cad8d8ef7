package jp.co.cymero.ui.support

import android.app.Activity
import android.view.WindowManager
import android.webkit.WebView

/** Screen helpers: a web view's back, and the screen's brightness while a code is shown. */
object ScreenActions {
    /** Goes back in [webView]'s history; false when there is nothing to go back to. */
    @JvmStatic
    fun goBackIfPossible(webView: WebView): Boolean = webView.canGoBack().also { if (it) webView.goBack() }

    /** Shows the screen at full brightness while a code is to be scanned from it. */
    @JvmStatic
    fun showFullBrightness(activity: Activity) = setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL)

    /** Gives the screen's brightness back to the system setting. */
    @JvmStatic
    fun restoreBrightness(activity: Activity) = setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)

    private fun setBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        window.attributes = window.attributes.apply { screenBrightness = brightness }
    }
}
