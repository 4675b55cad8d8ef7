package au.com.melmeren.point.net.engine

import com.squareup.moshi.JsonClass

/**
 * Model object to be used with Moshi JSON service.
 *
 * @property magnitude Speed in meters/second
 * @property accuracy Accuracy on the Speed value
 */
@JsonClass(generateAdapter = true)
data class Speed @JvmOverloads constructor(
    val magnitude: Float = 0.0f,
    val accuracy: Float = 0.0f
)
