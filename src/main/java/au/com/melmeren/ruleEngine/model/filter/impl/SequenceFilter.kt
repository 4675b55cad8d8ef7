package au.com.melmeren.ruleEngine.model.filter.impl

import android.content.Context
import au.com.melmeren.application.model.filter.CriterionKeys
import au.com.melmeren.application.model.filter.impl.FenceFilter
import au.com.melmeren.application.model.geo.Fence
import au.com.melmeren.point.net.engine.AndroidLogger
import au.com.melmeren.point.net.engine.Logger
import au.com.melmeren.ruleEngine.model.filter.Filter
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * An implementation of [BaseFilter], this is only applicable for set of Geofences
 *
 * calling [evaluate] on this filter returns true if
 * Set of Geofences from the list of [filters] are hit in the same order they were listed and
 * are hit be the [percentage] of total Geofences or more.
 *
 *
 * @property percentage Represents then percentage of filters within this filter are
 * required to cross before this filter is true.
 * @property timeOutSeconds Represents the time out of this filter in seconds.
 * @property filters List of filters of this filter container. All filters should be fence filters.
 * @property filterType (Optional) Type of this filter
 */
@JsonClass(generateAdapter = true)
class SequenceFilter(
        override val percentage: Double,
        override val timeOutSeconds: Long,
        override val filters: List<Filter>,
        override val filterType: String = Filter.FilterType.SEQUENCE.value
) : BaseFilter(percentage, timeOutSeconds, filters = filters, filterType = filterType) {

    /**
     * Persists across evaluations and anchors the order check when only one fence is hit.
     */
    var lastCrossedFilter: Filter? = null

    @Transient
    private var logger: Logger? = null

    override fun evaluateInternal(context: Context?, criterion: Date): Boolean {
        if (filters.isEmpty()) {
            return false
        }

        // Update crossedFilters
        updateCrossedFilters(context, criterion)

        val crossedFilterStore = getCrossedFilterStore(context)

        loadCrossedFilters(context, crossedFilterStore)

        //Check if all filters are of type fence
        filters.forEach {
            // This guarantees that every later cast of a filter to FenceFilter holds.
            if (it !is FenceFilter) {
                return false
            }
        }

        context?.let {
            logger = AndroidLogger(it)
            logger?.log("Checking SequenceFilter for all fences with size " + filters.size, verbose = true, containBDTrace = true)
        }

        // Hit fences are read only from the first filter's criterion provider. Fences that match
        // no filter are then dropped, and hit order is kept.
        val hitFences = filterHitFences(fencesOf(filters.iterator().next() as FenceFilter))
        if (hitFences.isEmpty()) {
            return false
        }

        val hitFenceList = hitFences.toList()
        val firstFence = hitFenceList[0]
        val lastFence = hitFenceList[hitFences.size - 1]

        // An out-of-order hit discards progress. The last hit fence is then recorded as the start
        // of a new sequence.
        if (!isValidSequence(hitFences, context, criterion, hitFences.size, firstFence, logger)) {
            logger?.log("Invalid Sequence of fences, Reset crossedFilters with size " + crossedFilters.size, verbose = true, containBDTrace = true)
            clearCrossedFilters(context)
            lastCrossedFilter = findFilterForFence(lastFence)
            lastCrossedFilter?.let {
                addCrossedFilter(context, getCrossedFilterStore(context), it, criterion.time)
                logger?.log("Invalid Sequence of fences, But add last hitFence in lastCrossedFilter " + it.name, verbose = true, containBDTrace = true)
            }
            return false
        }

        logger?.log("Valid Sequence of fences found finalHitFences size " + hitFences.size, verbose = true, containBDTrace = true)

        //There must be 1 to 1 mapping of filter and fence
        hitFences.forEach {
            val filter = findFilterForFence(it)

            if (filter == null) {
                return false
            } else {
                if (filter.evaluate(context)) {
                    addCrossedFilter(context, getCrossedFilterStore(context), filter, criterion.time)
                    lastCrossedFilter = filter
                    logger?.log("Added filter to crossedFilters " + filter.name, verbose = true, containBDTrace = true)
                }
            }
        }

        // percentage is on a 0–100 scale. For example, 2 crossed out of 4 filters gives 0.5, which
        // meets 50 (0.5 >= 0.5).
        val percentageCrossed = crossedFilters.size.toDouble() / filters.size >= (percentage / 100.0)

        if (percentageCrossed) {
            logger?.log("percentageCrossed condition fulfilled with size " + crossedFilters.size, verbose = true, containBDTrace = true)
            // After success the state is reset, so the next sequence starts empty.
            clearCrossedFilters(context)
            lastCrossedFilter = null
        }

        return percentageCrossed
    }

    private fun fencesOf(firstFilter: FenceFilter): LinkedHashSet<Fence> {
        val fencesProvider = firstFilter.getCriterionProvider(CriterionKeys.Fences.name)
        // A missing provider yields an empty set, and evaluateInternal then returns false.
        val firstCriterionValue: Set<Fence> = (fencesProvider?.value ?: setOf<Fence>()) as Set<Fence>
        return LinkedHashSet(firstCriterionValue)
    }

    private fun findFilterForFence(fence: Fence): FenceFilter? {
        if (filters.size == 0) return null
        for (filter in filters) {
            filter as FenceFilter
            // Filters are matched by geometry, and the first match wins, so duplicate geometries
            // resolve to the earliest filter.
            if (filter.fence.geometry == fence.geometry) return filter
        }
        return null
    }

    /**
     * A single hit is checked against lastCrossedFilter. For several hits, their filter indices
     * must never decrease, and any unmatched fence fails the check.
     */
    private fun isValidSequence(hitFences: LinkedHashSet<Fence>, context: Context?, time: Date, size: Int, hitFence: Fence, logger: Logger?): Boolean {
        when {
            size == 1 -> {
                if (lastCrossedFilter == null) return true
                when {
                    // A lastCrossedFilter that is not a fence filter cannot be ordered, so the
                    // check fails.
                    lastCrossedFilter?.filterType != Filter.FilterType.FENCE.value -> return false
                    hitFence.geometry == (lastCrossedFilter as FenceFilter).fence.geometry -> {
                        // The only hit fence is the one last crossed: it is recorded again and passes.
                        context?.let { addCrossedFilter(it, getCrossedFilterStore(context), lastCrossedFilter!!, time.time) }
                        logger?.log("lastCrossedFilter is same as Current hit Geometry", verbose = true, containBDTrace = true)
                        return true
                    }
                    else -> {
                        // For example, if lastCrossedFilter is at index 1, a hit at index 2 passes
                        // and a hit at index 0 fails.
                        val result = indexOfFilter(lastCrossedFilter as FenceFilter) < indexOfFilter(findFilterForFence(hitFence))
                        logger?.log("lastCrossedFilter and currentFence sequence check $result", verbose = true, containBDTrace = true)
                        return result
                    }
                }
            }
            else -> {
            }
        }
        var lastIterationIndex = -1
        for (hitFence in hitFences) {
            logger?.log("Checking Sequence for " + hitFence.name, verbose = true, containBDTrace = true)
            val currentIterationIndex = indexOfFilter(findFilterForFence(hitFence))
            if (currentIterationIndex == -1) {
                return false
            }
            // Equal indices are allowed, so repeated geometry does not break the order.
            if (lastIterationIndex > currentIterationIndex) {
                return false
            }
            lastIterationIndex = currentIterationIndex
        }
        logger?.log("Valid sequence within hitGeometries ", verbose = true, containBDTrace = true)
        return true
    }

    private fun indexOfFilter(fenceFilter: FenceFilter?): Int {
        if (fenceFilter == null) return -1
        if (filters.size == 0) return -1
        for (i in filters.indices) {
            if ((filters[i] as FenceFilter).fence.geometry == fenceFilter.fence.geometry) {
                return i
            }
        }
        return -1
    }

    fun filterHitFences(hitFences: LinkedHashSet<Fence>): LinkedHashSet<Fence> {
        val matchedFences = LinkedHashSet<Fence>()
        hitFences.forEach { fence ->
            if (findFilterForFence(fence) != null) matchedFences.add(fence)
        }
        return matchedFences
    }

    /**
     * TODO equals and hashcode should not include internal variables
     * Override of default equals method
     *
     * @param other another object which is checked for equality
     *
     * @return true if [other] is not null, is equal to this instance
     */
    override fun equals(other: Any?): Boolean {
        // Only the four constructor values are compared. Crossed state and lastCrossedFilter are
        // ignored.
        if (this === other) return true

        if (other !is SequenceFilter) return false

        if (percentage != other.percentage) return false
        if (timeOutSeconds != other.timeOutSeconds) return false
        if (filters != other.filters) return false
        if (filterType != other.filterType) return false

        return true
    }

    /**
     * TODO equals and hashcode should not include internal variables
     * Override of default hashCode method.
     *
     * @return the hash code for this instance
     */
    override fun hashCode(): Int {
        // Uses the same four fields as equals, so equal instances hash alike.
        var result = percentage.hashCode()
        result = 31 * result + timeOutSeconds.hashCode()
        result = 31 * result + filters.hashCode()
        result = 31 * result + filterType.hashCode()
        return result
    }

    /**
     * Override of default toString method
     *
     * @return name of this object along with the field name and value in a string
     */
    override fun toString(): String {
        return "SequenceFilter(percentage=$percentage, timeOutSeconds=$timeOutSeconds, filters=$filters, filterType=$filterType)"
    }
}
