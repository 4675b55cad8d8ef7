/*
 * Decides whether a date falls inside a time-of-day range: evaluateInternal reads the hour, minute
 * and second of the criterion date through a reused Calendar and asks timeOfDayRange whether that
 * TimeOfDay lies in it. Equality and hashing extend the superclass versions with the range.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import android.content.Context
import au.com.melmeren.application.model.filter.CriterionKeys
import au.com.melmeren.ruleEngine.model.filter.AbstractFilter2
import au.com.melmeren.ruleEngine.model.filter.Filter
import au.com.melmeren.schedule.model.range.TimeOfDayRange
import au.com.melmeren.schedule.model.value.TimeOfDay
import au.com.melmeren.util.HashUtils
import com.squareup.moshi.JsonClass
import java.util.Calendar
import java.util.Date

/**
 * Implementation of [Filter] that will return [true] when the [TimeOfDay] of the
 * date we get from [CriterionKeys.Time] fits in the defined [TimeOfDayRange].
 */
@JsonClass(generateAdapter = true)
class TimeOfDayRangeFilter @JvmOverloads constructor(
    val timeOfDayRange: TimeOfDayRange = TimeOfDayRange(TimeOfDay(1, 0, 0), 0.0),
    override val filterType: String = Filter.FilterType.TIME_OF_DAY_RANGE.value,
    val criterionProviderKey: String = CriterionKeys.Time.toString()
) : AbstractFilter2(filterType, criterionProviderKey) {

    /**
     * Kept out of the serialized form, and the JSON adapter has no entry for it; each evaluation
     * overwrites its time, so nothing carries over from one call to the next.
     */
    @Transient
    private val calendar = Calendar.getInstance()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeOfDayRangeFilter) return false
        return if (!super.equals(other)) false else timeOfDayRange == other.timeOfDayRange
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + HashUtils.hash(timeOfDayRange)
    }

    /**
     * Calendar.getInstance uses the default time zone, so a date at 14:05:30.750 local time
     * becomes TimeOfDay(14, 5, 30), with the milliseconds dropped.
     */
    override fun evaluateInternal(context: Context?, criterion: Date): Boolean {
        calendar.time = criterion
        val timeOfDay = TimeOfDay(
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND))
        return timeOfDayRange.contains(timeOfDay)
    }

    override fun toString(): String {
        return "TimeOfDayRangeFilter(timeOfDayRange=$timeOfDayRange, filterType=$filterType, criterionProviderKey=$criterionProviderKey)"
    }
}
