package information

/**
 * The tabs of the information screen, with their position.
 */
enum class InformationType(val index: Int) {
    Information(0),
    Campaign(1)
}
