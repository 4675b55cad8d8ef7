package domain

/** A mileage period whose records the history shows, and its value in the member API. */
enum class Period(val value: String) {
    CURRENT("current"),
    PREVIOUS("previous")
}
