/*
 * Holds a mileage history reply: the list read from the JSON key user_miles.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MileageHistoryResponseJson(
    @Json(name = "user_miles") val userMiles: List<UserMileDataSchemaJson>,
)
