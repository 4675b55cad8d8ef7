/*
 * Models an inclusive run of calendar days that begins at start. end is computed once at
 * construction by passing interval - 1 to start.plus, so the default interval of 1 passes 0.
 * Membership, equality and the text form all read start and end.
 */
package au.com.melmeren.schedule.model.range

import au.com.melmeren.schedule.model.value.CalendarDate
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

/**
 * Representation of a period of one day or more on the calendar.
 */
@JsonClass(generateAdapter = true)
class CalendarDateRange(val start : CalendarDate, val interval:Int = 1) : Serializable{

    val end: CalendarDate = start.plus(interval - 1)

    operator fun contains(date: CalendarDate) : Boolean {
        return date.isOnOrAfter(this.start) && date.isOnOrBefore(this.end)
    }

    fun containsDate(date: Date) : Boolean {
        return contains(CalendarDate(date))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarDateRange) return false

        // Equality compares only start and end, not interval.
        if (this.start.compareTo(other.start) != 0) return false
        if (this.end.compareTo(other.end) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.start.hashCode()
        result = 31 * result + interval
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "(${this.start.day}\\${this.start.month}\\${this.start.year})--[$interval]" +
                "->(${this.end.day}\\${this.end.month}\\${this.end.year})"
    }
}
