package jp.co.cymero.infrastructure.db.entities

import xb.p_2

import java.time.LocalDateTime

/**
 * Start and end are kept both as raw strings and as LocalDateTime values. foodMenus and dateLabel
 * may be null.
 */
data class FoodMenuSelectionEntity(
    val id: String,
    val title: String,
    val backgroundImageUrl: String,
    val startTime: String,
    val endTime: String,
    val startsAt: LocalDateTime,
    val endsAt: LocalDateTime,
    @p_2(name = "priority") val priority: Int,
    val foodMenus: String?,
    val dateLabel: String?,
)
