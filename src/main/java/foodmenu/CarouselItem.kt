/*
 * Binds a list row of three banner containers (top, slider and bottom) by rebuilding each one's
 * image views from the banner's lists on every bind.
 */
package foodmenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import adapter.ListItem

import androidx.core.view.updateLayoutParams

import banner.Banner

import image.loadImage

import jp.dreambrain.adiorama.R

import model.MenuItem

/**
 * The menu tab's banners: the top and bottom ones full width, the slider ones in a row that
 * scrolls, [spacingPx] apart. A tap on a banner hands it to [onClick].
 */
class CarouselItem(
    private val banner: Banner,
    private val spacingPx: Int,
    private val onClick: (MenuItem) -> Unit,
) : ListItem {
    override val layoutId: Int = R.layout.banner_carousel_item

    override fun bind(view: View) {
        fill(view.findViewById(R.id.top_banners), banner.top, R.layout.large_banner_item)
        fill(view.findViewById(R.id.slider_banners), banner.slider, R.layout.small_banner_item)
        fill(view.findViewById(R.id.bottom_banners), banner.bottom, R.layout.large_banner_item)
    }

    private fun fill(container: LinearLayout, items: List<MenuItem>, layoutId: Int) {
        // Rows are recycled, so the views from an earlier bind are removed first; without this,
        // banners would pile up on each rebind.
        container.removeAllViews()
        items.forEachIndexed { index, item ->
            val image = LayoutInflater.from(container.context).inflate(layoutId, container, false) as ImageView
            container.addView(image)
            // Only a horizontal container gets spacing, and only before its second and later
            // images, so three slider banners get two gaps of spacingPx.
            if (index > 0 && container.orientation == LinearLayout.HORIZONTAL) {
                image.updateLayoutParams<ViewGroup.MarginLayoutParams> { marginStart = spacingPx }
            }
            image.contentDescription = item.id
            loadImage(image, item.imageUrl)
            // Each listener closes over its own item, so a tap hands back exactly the banner that
            // was tapped.
            image.setOnClickListener { onClick(item) }
        }
    }
}
