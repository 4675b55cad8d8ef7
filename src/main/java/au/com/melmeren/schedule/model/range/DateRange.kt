package au.com.melmeren.schedule.model.range

import au.com.melmeren.lang.compareDates
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

/**
 * A period on the time line defined by its start time and its duration in seconds.
 *
 * To create a date range you need pass in a start date and interval in seconds.
 */
@JsonClass(generateAdapter = true)
class DateRange(val start: Date, val interval: Double) : Serializable {
    /**
     * Interval is in seconds and may be fractional; it becomes milliseconds and is truncated, e.g.
     * 1.5 gives start plus 1500 ms.
     */
    private val end: Date = Date((start.time + interval * 1000).toLong())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateRange) return false

        // end is derived from start and interval, so comparing those two is enough.
        if (compareDates(this.start, other.start) != 0) return false
        if (this.interval != other.interval) return false

        return true
    }


    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + interval.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateRange(start=$start, interval=$interval)"
    }
}
