package au.com.melmeren.schedule.model.range

import au.com.melmeren.schedule.model.value.TimeOfDay
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 *  A series of time points between two wall clock times. Minimum accuracy is seconds.
 *
 * Contains a [start] time of the day and an [interval] in seconds. Interval defaults to zero.
 */
@JsonClass(generateAdapter = true)
class TimeOfDayRange(val start: TimeOfDay, val interval:Double=0.0) : Serializable{
    /**
     * With the default interval of 0.0, end equals start.
     */
    val end: TimeOfDay = TimeOfDay(start.toSeconds() + interval)

    /**
     * Checks whether the [TimeOfDay] [t] is between the [start] and [end] of this range.
     *
     * @return true if [end] >= [t] >= [start]. false otherwise.
     */
    operator fun contains(t: TimeOfDay) : Boolean{
        val startSeconds = start.toSeconds()
        // The fractional part of the interval is dropped, e.g. 59.9 ends 59 seconds after start;
        // both ends are inclusive.
        val endSeconds = (start.toSeconds() + interval).toInt()

        val tSeconds = t.toSeconds()

        return startSeconds <= tSeconds && tSeconds<=endSeconds
    }
}
