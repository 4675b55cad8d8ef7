package category

/**
 * A food category of the menu tab (table `food_category`).
 */
data class Category(val id: String, val name: String, val imageUrl: String)
