package foodmenu

import banner.Banner
import category.Category
import hero.Hero

/**
 * What the menu tab shows: the hero, the banners (null without any) and the food categories.
 */
data class FoodMenuData(val hero: Hero, val banner: Banner?, val categories: List<Category>)
