package dao

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/** The INTEGER date columns hold epoch milliseconds in the device's zone. */
object DateColumns {
    @JvmStatic
    fun toMillis(value: LocalDateTime?): Long? = value?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()

    @JvmStatic
    fun fromMillis(value: Long?): LocalDateTime? = value?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault()) }
}
