/*
 * Fills a food menu row from a FoodMenu each time it is bound, loading the image through the
 * shared image loader.
 */
package foodmenu

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import adapter.ListItem

import androidx.core.view.isVisible

import image.loadImage

import jp.dreambrain.adiorama.R

import menus.FoodMenu

/** A menu of a food category; a tap hands it to [onClick]. */
class CategoryFoodMenuItem(private val foodMenu: FoodMenu, private val onClick: (FoodMenu) -> Unit) : ListItem {
    override val layoutId: Int = R.layout.category_food_menu_item

    override fun bind(view: View) {
        loadImage(view.findViewById<ImageView>(R.id.image), foodMenu.imageUrl)
        view.findViewById<TextView>(R.id.title).text = foodMenu.title
        view.findViewById<TextView>(R.id.subtitle).apply {
            text = foodMenu.subtitle
            // Setting isVisible to false makes the view GONE, so a menu without a subtitle takes
            // no space for it. Setting it on every bind also shows the view again when a recycled
            // row gets a menu that has one.
            isVisible = foodMenu.subtitle != null
        }
        view.findViewById<TextView>(R.id.price).text = foodMenu.price
        view.setOnClickListener { onClick(foodMenu) }
    }
}
