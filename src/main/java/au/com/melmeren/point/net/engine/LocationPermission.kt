package au.com.melmeren.point.net.engine

/**
 * The location access that the app holds: at all times, only while in use, or none.
 */
enum class LocationPermission {
    ALWAYS,
    WHILE_IN_USE,
    DENIED
}
