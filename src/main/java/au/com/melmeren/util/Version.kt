package au.com.melmeren.util

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Moshi generates this class's JSON adapter at compile time.
 */
@JsonClass(generateAdapter = true)
data class Version(val major: Int, val minor: Int, val revision: Int) : Serializable
