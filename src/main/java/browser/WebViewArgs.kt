package browser

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Arguments of the in-app browser (`R.id.open_web_view`), as its callers send them: the page
 * `url`, `sso`, `showShare` (the toolbar's open-in-browser menu) and `clearCookies` (no caller
 * sets it; false).
 */
data class WebViewArgs(
    val url: String?,
    val sso: Boolean = false,
    val showShare: Boolean = false,
    val clearCookies: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewArgs = WebViewArgs(
            bundle.getString("url"),
            bundle.getBoolean("sso"),
            bundle.getBoolean("showShare"),
            bundle.getBoolean("clearCookies"),
        )
    }
}
