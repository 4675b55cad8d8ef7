package adapters

import foodmenu.CategoryFoodMenuItem

import menus.FoodMenu

/**
 * The rows of the main screens' lists; a food category's menus are one row each.
 */
class CouponCartAdapter : adapter.CouponCartAdapter() {
    /** Shows [foodMenus], a tap on one handing it to [onClick]. */
    fun setItems(foodMenus: List<FoodMenu>, onClick: (FoodMenu) -> Unit) {
        submit(foodMenus.map { CategoryFoodMenuItem(it, onClick) })
    }
}
