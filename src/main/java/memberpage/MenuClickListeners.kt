package memberpage

import android.view.View

import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController

import androidx.core.os.bundleOf

import dialogs.CancelableAlertDialogFragment

import jp.co.cymero.ui.memberpage.MemberPageFragment
import jp.co.cymero.ui.memberpage.MemberPageFragmentDirections
import jp.dreambrain.adiorama.R

/**
 * A member-page menu that needs the account linked to the club account: while [enabled] it opens
 * its page; else it asks whether to check the account again (the answer reaches the fragment's
 * `cancelable_alert_dialog_fragment_request_key` listener).
 */
abstract class MenuClickListener(private val enabled: Boolean, protected val fragment: MemberPageFragment) : View.OnClickListener {
    abstract fun open()

    override fun onClick(view: View) {
        if (enabled) {
            open()
        } else {
            CancelableAlertDialogFragment.newInstance(
                fragment.getString(R.string.message_member_page_menu_needs_link),
                R.string.button_check_account,
                R.string.button_close
            ).show(fragment.parentFragmentManager, "CancelableAlertDialogFragment")
        }
    }

    protected fun openPage(@StringRes url: Int) {
        fragment.findNavController().navigate(
            R.id.open_web_view,
            bundleOf("url" to fragment.getString(url), "sso" to true)
        )
    }
}

/** The notification menu: the offers sent to the member. */
class MenuNotificationClickListener(enabled: Boolean, fragment: MemberPageFragment) : MenuClickListener(enabled, fragment) {
    override fun open() = fragment.findNavController().navigate(MemberPageFragmentDirections.actionToNotificationOfferListFragment())
}

/** The order history menu. */
class MenuOrderHistoryClickListener(enabled: Boolean, fragment: MemberPageFragment) : MenuClickListener(enabled, fragment) {
    override fun open() = openPage(R.string.order_history_url)
}

/** The order cart menu. */
class MenuOrderCartClickListener(fragment: MemberPageFragment, enabled: Boolean) : MenuClickListener(enabled, fragment) {
    override fun open() = openPage(R.string.order_cart_url)
}

/**
 * Points the member at the cart menu once the member page is laid out with coupons to put in the
 * cart; it then stops listening.
 */
class CouponLayoutChangeListener(private val fragment: MemberPageFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.memberPageViewModel.requestCartCoach()
    }
}
