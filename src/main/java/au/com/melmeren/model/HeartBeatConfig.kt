/*
 * Holds the heartbeat interval, which defaults to 21600 when the JSON omits it.
 */
package au.com.melmeren.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeartBeatConfig(val heartbeatInterval: Int = 21600)
