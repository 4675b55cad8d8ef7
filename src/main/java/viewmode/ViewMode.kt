package viewmode

/** How the app shows its content now: as usual, or with the coupons hidden (maintenance). */
sealed class ViewMode {
    object Normal : ViewMode()

    object Hidden : ViewMode()
}
