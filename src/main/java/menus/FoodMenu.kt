package menus

/**
 * A food menu of a category (table `food_menu`); [url] is its page.
 */
data class FoodMenu(
    val id: String,
    val title: String,
    val subtitle: String?,
    val price: String,
    val imageUrl: String,
    val url: String,
)
