/*
 * Navigation directions to the web view: the action id plus a bundle whose keys match the property
 * names.
 */
package common

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import jp.dreambrain.adiorama.R

/**
 * Opens [url] in the app's web view (`R.id.open_web_view`).
 */
data class OpenWebViewAction(
    val url: String?,
    val sso: Boolean = false,
    val showShare: Boolean = false,
) : NavDirections {
    override fun getActionId() = R.id.open_web_view

    /**
     * A null url is stored as null.
     */
    override fun getArguments(): Bundle = bundleOf("url" to url, "sso" to sso, "showShare" to showShare)
}
