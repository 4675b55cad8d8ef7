/*
 * Moshi adapter that converts JSON strings to and from LocalDateTime, and accepts values either
 * with or without a UTC offset.
 */
package jp.co.cymero.infrastructure.api.json.adapters

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LocalDateTimeAdapter {

    @FromJson
    fun fromJson(localDateTime: String): LocalDateTime? {
        if (localDateTime.isEmpty()) return null

        // The offset form is tried first; it keeps the written clock time and drops the offset. If
        // that fails, the no-offset parse runs outside runCatching, so text matching neither form
        // throws.
        return localDateTime.runCatching {
            LocalDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        }.getOrNull()
            ?: LocalDateTime.parse(localDateTime, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }

    @ToJson
    fun toJson(localDateTime: LocalDateTime): String? {
        // On output, the device's default zone offset is attached.
        return localDateTime.runCatching {
            atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        }.getOrNull() ?: localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }
}
