package jp.co.cymero.ui.coupon

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import jp.dreambrain.adiorama.R

/** Base of the coupon tab's screen: the app bar's net-order button opens the net-order site. */
open class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    fun openNetOrder() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.net_order_url))))
        } catch (e: ActivityNotFoundException) {
            // No browser: nothing to open the site with.
        }
    }
}
