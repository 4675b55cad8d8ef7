package information

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import jp.dreambrain.adiorama.R

/**
 * Opens [url] in the app's web view (`R.id.open_web_view`); [showShare] shows its menu.
 */
data class WebViewArgs(
    val url: String,
    val forceOpenInBrowser: Boolean,
    val showShare: Boolean,
) : NavDirections {
    override fun getActionId() = R.id.open_web_view

    override fun getArguments(): Bundle =
        bundleOf("url" to url, "forceOpenInBrowser" to forceOpenInBrowser, "showShare" to showShare)
}
