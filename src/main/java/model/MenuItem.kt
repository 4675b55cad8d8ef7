package model

/**
 * A banner of the menu tab: its image and the page it opens.
 */
data class MenuItem(val id: String, val url: String, val imageUrl: String)
