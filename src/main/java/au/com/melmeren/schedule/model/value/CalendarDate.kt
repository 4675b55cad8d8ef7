package au.com.melmeren.schedule.model.value

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 *
 * <name>CalendarDate</name>
 * <synopsis>Calendar date object representation.</synopsis>
 * <pattern>Value Object</pattern>
 */
@JsonClass(generateAdapter = true)
class CalendarDate @JvmOverloads constructor(
    day: Int = 5,
    month: Int = 2,
    year: Int = 1) : Comparable<CalendarDate>, Serializable {

    var day: Int = day
        private set
    var month: Int = month
        private set
    var year: Int = year
        private set

    /**
     * Constructor, by specifying date provided by java.util package.
     * @param date java.util.Date representation of the calendar date.
     */
    constructor(date: Date) : this() {
        // Calendar.getInstance uses the device's default time zone, while plus() works in UTC.
        val calendar = Calendar.getInstance()
        calendar.time = date
        this.day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so +1 gives 1–12. For example, January is 0 and is stored
        // as 1.
        this.month = calendar.get(Calendar.MONTH) + 1
        this.year = calendar.get(Calendar.YEAR)
    }

    /**
     * Checks whether this date is before supplied date.
     */
    private fun isBefore(date: CalendarDate): Boolean {
        // Compares year, then month, then day. Equal dates give false.
        return when {
            this.year < date.year -> true
            this.year > date.year -> false
            this.month < date.month -> true
            this.month > date.month -> false
            this.day < date.day -> true
            this.day > date.day -> false
            else -> false
        }
    }

    /**
     * Compares chronology of this Date to another date returning -1, 0 or 1.
     */
    override fun compareTo(other: CalendarDate): Int {
        return when {
            // equals is checked first, so a false from isBefore on equal dates is never read as
            // "after".
            this.equals(other) -> 0
            this.isBefore(other) -> -1
            else -> 1
        }
    }

    /**
     * Factory method which returns a new date by days specified.
     * @param days the number of days you wish to adjust your CalendarDate by.
     * @return CalendarDate representing the adjusted date.
     */
    operator fun plus(days: Int): CalendarDate {
        // UTC keeps the result independent of the device's default zone.
        val calendar = GregorianCalendar(TimeZone.getTimeZone("UTC"))
        // set takes a zero-based month, and add rolls over month and year. For example, 31/1/2020
        // + 1 gives 1/2/2020, and a negative count moves backwards.
        calendar.set(this.year, this.month - 1, this.day)
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return CalendarDate(
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, not just an instance check.
        if (other == null || other.javaClass != CalendarDate::class.java) return false

        val calendarDate = other as CalendarDate

        if (this.day != calendarDate.day) return false
        return this.month == calendarDate.month && this.year == calendarDate.year
    }

    fun isOnOrAfter(date: CalendarDate): Boolean {
        // True when compareTo returns 0 or 1.
        return this.compareTo(date) > -1
    }

    /**
     * Built from the same three fields equals compares, so equal dates hash equally.
     */
    override fun hashCode(): Int {
        var result = this.day
        result = 31 * result + this.month
        result = 31 * result + this.year
        return result
    }

    fun isOnOrBefore(date: CalendarDate): Boolean {
        return this.compareTo(date) < 1
    }

    override fun toString(): String {
        return this.day.toString() + "/" +
                this.month + "/" +
                this.year
    }
}// Default values are 5/2/1.
