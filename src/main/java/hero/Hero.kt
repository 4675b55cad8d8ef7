package hero

/**
 * What heads the menu tab: the current menu pickup ([Featured]) or nothing ([None]).
 */
sealed class Hero {
    data class Featured(
        val title: String,
        val backgroundImageUrl: String,
        val startTime: String,
        val endTime: String,
        val dateLabel: String?,
    ) : Hero()

    object None : Hero()
}
