/*
 * Moshi adapter between JSON strings and UUIDs; reading uses UUID.fromString, which throws
 * IllegalArgumentException on bad text.
 */
package au.com.melmeren.point.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

/**
 * Simple adapter for parsing a UUID object.
 */
internal object UuidAdapter {
    @FromJson fun fromJson(value: String): UUID {
        return UUID.fromString(value)
    }

    @ToJson fun toJson(uuid: UUID): String {
        return uuid.toString()
    }
}
