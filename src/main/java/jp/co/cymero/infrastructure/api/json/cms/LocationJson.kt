/*
 * Holds a latitude and longitude pair, each read as a required number.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationJson(
  @Json(name = "latitude")
  val latitude: Double,
  @Json(name = "longitude")
  val longitude: Double
)
