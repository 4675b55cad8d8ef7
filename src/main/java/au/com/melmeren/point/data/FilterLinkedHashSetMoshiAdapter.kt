package au.com.melmeren.point.data

import au.com.melmeren.ruleEngine.model.filter.Filter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi does not support HashSets. Reads them in as lists, then converts them to LinkedHashSet
 */
internal object FilterLinkedHashSetMoshiAdapter {
    /**
     * Repeated filters in the array become one entry, and their array order is kept.
     */
    @FromJson fun arrayListFromJson(list: List<Filter>): LinkedHashSet<Filter> {
        return list.toCollection(LinkedHashSet())
    }

    /**
     * The written array order is the set's insertion order.
     */
    @ToJson fun hashSetToJson(set: LinkedHashSet<Filter>): List<Filter> {
        return set.toList()
    }
}
