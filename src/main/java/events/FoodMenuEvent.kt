package events

/**
 * What the menu tab and a food category's screen track.
 */
sealed class FoodMenuEvent {
    /** The menu tab is shown. */
    object Shown : FoodMenuEvent()

    /** A food category's screen is shown. */
    object CategoryScreen : FoodMenuEvent()

    /** The banner [id] is tapped on the menu tab. */
    data class MenuSelected(val id: String) : FoodMenuEvent()

    /** The menu [id] is tapped in a food category. */
    data class MenuClick(val id: String) : FoodMenuEvent()
}
