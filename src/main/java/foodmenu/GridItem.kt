/*
 * Rebuilds a grid with one inflated cell per category on every bind, after removing the cells a
 * recycled view still holds.
 */
package foodmenu

import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView

import adapter.ListItem

import category.Category

import image.loadImage

import jp.dreambrain.adiorama.R

/**
 * The food categories in two columns, [horizontalPx] and [verticalPx] apart; a tap on one hands it
 * to [onClick].
 */
class GridItem(
    private val categories: List<Category>,
    private val horizontalPx: Int,
    private val verticalPx: Int,
    private val onClick: (Category) -> Unit,
) : ListItem {
    override val layoutId: Int = R.layout.food_category_grid_item

    override fun bind(view: View) {
        val grid = view as GridLayout
        grid.removeAllViews()
        // Half the gap goes on the grid and half on each cell, giving a full gap both between
        // cells and at the edges. With horizontalPx 16, two neighbours are 8+8 apart and the outer
        // edge also gets 8+8.
        grid.setPadding(horizontalPx / 2, verticalPx / 2, horizontalPx / 2, verticalPx / 2)
        categories.forEach { category ->
            val cell = LayoutInflater.from(grid.context).inflate(R.layout.food_category_item, grid, false)
            cell.layoutParams = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f),
            ).apply {
                // A width of 0 with column weight 1 lets the weight share out all the width, so
                // every column is equally wide whatever size the images are.
                width = 0
                setMargins(horizontalPx / 2, verticalPx / 2, horizontalPx / 2, verticalPx / 2)
            }
            loadImage(cell.findViewById<ImageView>(R.id.image), category.imageUrl)
            cell.findViewById<TextView>(R.id.name).text = category.name
            cell.setOnClickListener { onClick(category) }
            grid.addView(cell)
        }
    }
}
