package au.com.melmeren.application.model

/**
 * How near a beacon is, nearest first, so a nearer proximity compares lower.
 */
enum class Proximity {
    Immediate,
    Near,
    Far,
    Unknown
}
