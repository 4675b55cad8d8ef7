package events

/**
 * What the notices screen tells InformationViewModel, and the opening of a notice that it tracks.
 */
sealed class InformationEvent {
    /** The screen is shown: load the notices unless they are loaded. */
    object Init : InformationEvent()

    /** Load the notices again. */
    object Reload : InformationEvent()

    /** The notice [id] has been read. */
    data class Read(val id: String) : InformationEvent()

    /** The notice [id] has been opened. */
    data class Opened(val id: String) : InformationEvent()
}
