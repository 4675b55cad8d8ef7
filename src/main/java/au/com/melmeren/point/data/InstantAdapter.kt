/*
 * Moshi adapter that maps JSON timestamp strings to Instant and back as ISO-8601 text.
 */
package au.com.melmeren.point.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime

/**
 * Uses the Threeten library to parse the timestamps
 */
internal object InstantAdapter {
    @FromJson fun fromJson(value: String): Instant {
        // The text must carry an offset, and the offset is lost once it becomes an instant.
        return ZonedDateTime.parse(value).toInstant()
    }

    @ToJson fun toJson(instant: Instant): String {
        return instant.toString()
    }
}
