package jp.co.cymero.ui.mymenu

import adapter.ListItem

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.findFragment
import androidx.navigation.findNavController

import com.braze.models.cards.Card

import informationdata.InformationEntry

import jp.dreambrain.adiorama.R

import repository.MenuState

import resource.Resource

/**
 * The my-menu's rows. A signed-in member: the profile, the membership id, the cards (to their
 * details when linked, else to their link) and the LINE link, the notices, the logout; a guest: the sign-in (or taking over a membership) and the
 * notices. The app's version ends both. Until the member's account is loaded only the notices and
 * the version are listed.
 */
internal fun menuItems(state: Resource<MenuState>, information: List<InformationEntry>, cards: List<Card>): List<ListItem> {
    val unread = information.count { !it.isRead } + cards.count { !it.viewed }
    val notification = MenuRow(R.layout.my_menu_notification_item, R.string.my_menu_notification, { if (unread > 0) unread.toString() else null }) {
        it.findNavController().navigate(R.id.navigation_information)
    }
    val version = MenuRow(R.layout.my_menu_app_version_item, R.string.my_menu_app_version, { state.data?.appVersion })
    val menu = (state as? Resource.Success)?.data ?: return listOf(notification, DIVIDER, version)
    val account = menu.account ?: return listOf(
        MenuRow(R.layout.my_menu_login_or_restore_item, R.string.my_menu_login_or_restore) {
            it.findNavController().navigate(R.id.navigation_login_or_restore)
        },
        DIVIDER, notification, DIVIDER, version,
    )
    return listOf(
        MenuRow(R.layout.my_menu_account_item, R.string.my_menu_account) {
            it.findNavController().navigate(R.id.navigation_profile_details)
        },
        MenuRow(R.layout.my_menu_member_id_item, R.string.my_menu_member_id, { account.membershipId }),
        DIVIDER,
        MenuRow(R.layout.my_menu_card_item, R.string.my_menu_kfc_card, linkStatus(menu.isKfcCardLinked)) {
            it.findNavController().navigate(if (menu.isKfcCardLinked) R.id.navigation_kfc_card_details else R.id.navigation_kfc_card_link)
        },
        // The Ponta screens report back under the my-menu's keys.
        MenuRow(R.layout.my_menu_card_item, R.string.my_menu_ponta_card, linkStatus(menu.isPontaCardLinked)) {
            if (menu.isPontaCardLinked) {
                it.findNavController().navigate(R.id.navigation_ponta_card_details, bundleOf("resultKey" to "my_menu_ponta_card_details_request_key"))
            } else {
                it.findNavController().navigate(R.id.navigation_ponta_card_link, bundleOf("resultKey" to "my_menu_ponta_card_link_request_key"))
            }
        },
        MenuRow(R.layout.my_menu_normal_item, R.string.my_menu_line, linkStatus(menu.isLineLinked)) {
            it.findFragment<MyMenuFragment>().myMenuViewModel.onLineItemClick(menu.isLineLinked)
        },
        DIVIDER, notification, DIVIDER,
        MenuRow(R.layout.my_menu_logout_item, R.string.my_menu_logout) {
            it.findNavController().navigate(R.id.open_perform_logout)
        },
        version,
    )
}

private fun linkStatus(linked: Boolean): (Context) -> String? =
    { it.getString(if (linked) R.string.my_menu_linked else R.string.my_menu_unlinked) }

private val DIVIDER = MenuRow(R.layout.my_menu_divider_item)

/** A row: its title, a value beside it, and what a tap on it does (nothing without [onClick]). */
private class MenuRow(
    @LayoutRes override val layoutId: Int,
    @StringRes private val title: Int = 0,
    private val value: (Context) -> String? = { null },
    private val onClick: ((View) -> Unit)? = null,
) : ListItem {
    override fun bind(view: View) {
        if (title != 0) view.findViewById<TextView>(R.id.title).setText(title)
        view.findViewById<TextView>(R.id.value)?.text = value(view.context)
        view.setOnClickListener(onClick)
        view.isClickable = onClick != null
    }
}
