/*
 * Position fix whose coordinates, horizontal accuracy and time are required, while the other
 * readings may be null.
 */
package au.com.melmeren.point.model

import org.threeten.bp.Instant

interface LocationDetails {
    val latitude: Double
    val longitude: Double
    val horizontalAccuracy: Float
    val verticalAccuracy: Float?
    val bearing: Float?
    val speed: Float?
    val altitude: Double?
    val time: Instant

}
