/*
 * Moshi adapter that converts between JSON strings and LocalDate in ISO_LOCAL_DATE form; bad input
 * becomes null instead of an error.
 */
package jp.co.cymero.infrastructure.api.json.adapters

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LocalDateAdapter {
    @FromJson
    fun fromJson(localDate: String): LocalDate? {
        // An empty string returns null right away. Any other text that fails to parse also yields
        // null, because runCatching catches the failure.
        return if (localDate.isEmpty()) return null else localDate.runCatching {
            LocalDate.parse(this, DateTimeFormatter.ISO_LOCAL_DATE)
        }.getOrNull()
    }

    @ToJson
    fun toJson(localDate: LocalDate): String? =
        localDate.runCatching {
            format(DateTimeFormatter.ISO_LOCAL_DATE)
        }.getOrNull()

}
