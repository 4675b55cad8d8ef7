/*
 * Formats an Instant as wall-clock time in the system default zone, down to milliseconds, with no
 * zone or offset in the output.
 */
package au.com.melmeren.point.model

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

private val localEventDateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")

fun Instant.toLocalEventTimeString(): String =
    LocalDateTime.ofInstant(this, ZoneId.systemDefault()).format(localEventDateTimeFormatter)
