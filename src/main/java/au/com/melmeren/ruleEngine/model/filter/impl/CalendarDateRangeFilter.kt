/*
 * Filter that passes when the criterion date falls inside calendarDateRange, which it checks by
 * delegating to containsDate. The filterType and criterionProviderKey go to AbstractFilter2, whose
 * evaluation calls evaluateInternal with a Date.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import android.content.Context
import au.com.melmeren.application.model.filter.CriterionKeys
import au.com.melmeren.lang.CollectionUtils
import au.com.melmeren.ruleEngine.model.filter.AbstractFilter2
import au.com.melmeren.ruleEngine.model.filter.Filter
import au.com.melmeren.schedule.model.range.CalendarDateRange
import au.com.melmeren.schedule.model.value.CalendarDate
import au.com.melmeren.util.HashUtils
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class CalendarDateRangeFilter(val calendarDateRange: CalendarDateRange = CalendarDateRange(CalendarDate(), 1),
                              override val filterType: String = Filter.FilterType.CALENDER_DATE_RANGE.value,
                              val criterionProviderKey: String = CriterionKeys.Time.toString())
    : AbstractFilter2(filterType, criterionProviderKey) {
    override fun evaluateInternal(context: Context?, criterion: Date): Boolean {
        return calendarDateRange.containsDate(criterion)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarDateRangeFilter) return false
        // Superclass equality is checked first, so a differing base field ends the comparison
        // before the range is compared.
        if (!super.equals(other)) return false

        return CollectionUtils.areEqual(this.calendarDateRange, other.calendarDateRange)
    }

    override fun hashCode(): Int {
        // Multiplying the superclass hash by 31 before adding keeps both parts significant and
        // covers the same fields that equals compares.
        return super.hashCode() * 31 + HashUtils.hash(this.calendarDateRange)
    }
}
