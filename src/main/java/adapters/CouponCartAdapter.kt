package adapters

import com.braze.models.cards.Card

import informationdata.InformationEntry

import jp.co.cymero.ui.mymenu.menuItems

import repository.MenuState

import resource.Resource

/** The rows of the main screens' lists; the my-menu's are built from its state. */
class CouponCartAdapter : adapter.CouponCartAdapter() {
    /** Shows the my-menu for [menuState], with the unread [information] and [cards] counted. */
    fun update(menuState: Resource<MenuState>, information: List<InformationEntry>, cards: List<Card>) {
        setItems(menuItems(menuState, information, cards))
    }
}
