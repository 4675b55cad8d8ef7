package au.com.melmeren.point.net.engine.lufilter

import au.com.melmeren.model.geo.Point

/**
 * One location fix: its provider, position, speed (m/s), bearing (degrees; -1 when unknown, as
 * speed) and time in epoch milliseconds.
 */
data class LocationFix(
    val provider: String,
    val point: Point,
    val speed: Float,
    val bearing: Float,
    val time: Long
)
