/*
 * Passes when at least a given percentage of its child filters are recorded as crossed. Each
 * evaluation first refreshes the recorded passes through BaseFilter helpers. It then records each
 * child that evaluates true now, stamped with the criterion's time. Finally it compares the number
 * of recorded passes with the number of children. When the threshold is met, clearCrossedFilters
 * is called before true is returned.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import android.content.Context

import au.com.melmeren.ruleEngine.model.filter.Filter

import com.squareup.moshi.JsonClass

import java.util.Date

/**
 * Equality and hashing use the percentage, timeout, children and filterType.
 */
@JsonClass(generateAdapter = true)
class PercentageCrossedFilter(override val percentage: Double,
                              override val timeOutSeconds: Long,
                              override val filters: List<Filter>,
                              override val filterType: String = Filter.FilterType.PERCENTAGE_CROSSED.value) : BaseFilter(percentage, timeOutSeconds, filters = filters, filterType = filterType) {

    override fun evaluateInternal(context: Context?, criterion: Date): Boolean {
        // Order matters: expired passes are purged first, then the passes are read back from the
        // store, and only then are new passes appended.
        updateCrossedFilters(context, criterion)
        // Stored passes are loaded only when a context exists. With a null context, the update and
        // add calls still run and receive that null.
        context?.let { loadCrossedFilters(it, getCrossedFilterStore(it)) }

        filters.forEach { filter ->
            if (filter.evaluate(context)) {
                addCrossedFilter(context, getCrossedFilterStore(context), filter, criterion.time)
            }
        }

        // percentage is on a 0 to 100 scale. Example: with 4 children, 2 recorded passes and a
        // percentage of 50, actual is 0.5, and 0.5 >= 0.5 passes. With no children and no recorded
        // passes, the division gives NaN, so the comparison is false.
        val actual = crossedFilters.size.toDouble() / filters.size
        val result = actual >= percentage / 100

        // The crossed passes are cleared only when the threshold is met.
        if (result) {
            clearCrossedFilters(context)
        }

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is PercentageCrossedFilter)
            return false
        if (percentage != other.percentage)
            return false
        if (timeOutSeconds != other.timeOutSeconds)
            return false
        if (filters != other.filters)
            return false
        if (filterType != other.filterType)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = percentage.hashCode()
        result = 31 * result + timeOutSeconds.hashCode()
        result = 31 * result + filters.hashCode()
        result = 31 * result + filterType.hashCode()
        return result
    }

    override fun toString(): String {
        return "PercentageCrossedFilter(percentage=$percentage, timeOutSeconds=$timeOutSeconds, filters=$filters, filterType=$filterType)"
    }

}
