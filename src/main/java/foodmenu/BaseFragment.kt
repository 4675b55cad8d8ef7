package foodmenu

import androidx.annotation.LayoutRes

import com.google.android.material.snackbar.Snackbar

import informationdata.InformationEntry

import jp.dreambrain.adiorama.R

/**
 * Base of the menu tab's screens: the app bar's net-order button (see the coupon tab's base) and
 * the unread notices.
 */
open class BaseFragment(@LayoutRes contentLayoutId: Int) : jp.co.cymero.ui.coupon.BaseFragment(contentLayoutId) {
    /** Tells how many of the notices are unread, when any is. */
    fun showInformation(unread: List<InformationEntry>) {
        if (unread.isEmpty()) return
        Snackbar.make(requireView(), resources.getString(R.string.format_unread_information, unread.size), Snackbar.LENGTH_LONG).show()
    }
}
