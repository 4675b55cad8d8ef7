/*
 * Binds the menu tab's hero row from a Hero.Featured: background image, title, an optional date
 * label, and the start and end times put into a format string as given.
 */
package foodmenu

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import adapter.ListItem

import androidx.core.view.isVisible

import hero.Hero

import image.loadImage

import jp.dreambrain.adiorama.R

/** The menu tab's hero: the current pickup over its background image. */
class FeaturedItem(private val hero: Hero.Featured) : ListItem {
    override val layoutId: Int = R.layout.food_menu_selection_item

    override fun bind(view: View) {
        loadImage(view.findViewById<ImageView>(R.id.background), hero.backgroundImageUrl)
        view.findViewById<TextView>(R.id.title).text = hero.title
        view.findViewById<TextView>(R.id.date_label).apply {
            text = hero.dateLabel
            // This is set on every bind, so a recycled view shows the label again when the next
            // hero has one.
            isVisible = hero.dateLabel != null
        }
        view.findViewById<TextView>(R.id.time).text =
            view.context.getString(R.string.format_food_menu_hero_time, hero.startTime, hero.endTime)
    }
}
