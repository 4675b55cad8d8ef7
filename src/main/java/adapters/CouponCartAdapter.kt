package adapters

import com.braze.models.cards.Card

import foodmenu.CategoryFoodMenuItem

import informationdata.InformationEntry

import jp.co.cymero.ui.mymenu.menuItems

import menus.FoodMenu

import repository.MenuState

import resource.Resource

/**
 * The rows of the main screens' lists; a food category's menus are one row each, and the
 * my-menu's are built from its state.
 */
class CouponCartAdapter : adapter.CouponCartAdapter() {
    /** Shows [foodMenus], a tap on one handing it to [onClick]. */
    fun setItems(foodMenus: List<FoodMenu>, onClick: (FoodMenu) -> Unit) {
        submit(foodMenus.map { CategoryFoodMenuItem(it, onClick) })
    }

    /** Shows the my-menu for [menuState], with the unread [information] and [cards] counted. */
    fun update(menuState: Resource<MenuState>, information: List<InformationEntry>, cards: List<Card>) {
        setItems(menuItems(menuState, information, cards))
    }
}
