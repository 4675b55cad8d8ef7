/*
 * Holds three URL strings read from JSON through a Moshi-generated adapter.
 */
package au.com.melmeren.point.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlobalConfigResponse(
    val pointApiUrl: String,
    val notificationUrl: String,
    val sdkConfigUrl: String
)
