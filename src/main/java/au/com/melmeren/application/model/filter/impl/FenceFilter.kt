/*
 * A rule filter tied to one fence: it passes when the criterion it is handed, cast to a Set,
 * contains that fence. The fence's id goes to the base filter, and name, filter type and provider
 * key default from the fence and fixed keys.
 */
package au.com.melmeren.application.model.filter.impl

import android.content.Context
import au.com.melmeren.application.model.filter.CriterionKeys
import au.com.melmeren.application.model.geo.Fence
import au.com.melmeren.ruleEngine.model.filter.AbstractFilter
import au.com.melmeren.ruleEngine.model.filter.Filter
import com.squareup.moshi.JsonClass

/**
 * Passes when its [fence] is among the fences hit, the Set of Fence that the Fences criterion
 * provider holds.
 */
@JsonClass(generateAdapter = true)
class FenceFilter(
    val fence: Fence,
    override val name: String = fence.name,
    override val filterType: String = Filter.FilterType.FENCE.value,
    override val criterionProviderKey: String = CriterionKeys.Fences.toString()
) : AbstractFilter(fence.id, name, filterType, criterionProviderKey) {

    override val spatialObject: Fence get() = fence

    /**
     * A criterion that is not a Set throws ClassCastException here instead of failing the filter.
     */
    override fun evaluateInternal(context: Context, criterion: Any): Boolean =
        (criterion as Set<*>).contains(fence)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FenceFilter) return false
        return fence == other.fence && name == other.name && filterType == other.filterType &&
                criterionProviderKey == other.criterionProviderKey
    }

    /**
     * Mixes the same four properties that equals compares, so equal filters give equal hashes.
     */
    override fun hashCode(): Int {
        var result = fence.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + filterType.hashCode()
        result = 31 * result + criterionProviderKey.hashCode()
        return result
    }
}
