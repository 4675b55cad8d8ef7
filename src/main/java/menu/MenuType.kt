package menu

/**
 * The master-data families behind the menu tab's content. The food menus come with their pickups
 * and the banners shown above them.
 */
enum class MenuType(vararg val families: String) {
    FOOD_MENUS("food_menu", "food_menu_pickup", "banner"),
    FOOD_CATEGORIES("food_category"),
}
