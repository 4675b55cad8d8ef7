/*
 * Holds a target date, mile count and optional rank; decoding needs a LocalDate adapter registered
 * with Moshi.
 */
package jp.co.cymero.infrastructure.api.json.consols

import java.time.LocalDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRankingJson(
    @Json(name = "target_date") val targetDate: LocalDate,
    @Json(name = "mile") val mile: Int,
    @Json(name = "rank") val rank: Long? = null,
)
