/*
 * Holds one food menu selection with its time window, kept both as the raw start and end strings
 * and as parsed LocalDateTime values.
 */
package jp.co.cymero.infrastructure.db.entities

import com.squareup.moshi.Json

import java.time.LocalDateTime

data class FoodMenuSelectionEntity(
    val id: String,
    val title: String,
    val backgroundImageUrl: String,
    val startTime: String,
    val endTime: String,
    val startsAt: LocalDateTime,
    val endsAt: LocalDateTime,
    @Json(name = "priority") val priority: Int,
    val foodMenus: String?,
    val dateLabel: String?,
)
