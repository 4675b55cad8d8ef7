package theme

/** The look of the member page in a design's period. */
sealed class Theme {
    object Default : Theme()

    /** A design whose period holds Christmas Day. */
    object Christmas : Theme()
}
