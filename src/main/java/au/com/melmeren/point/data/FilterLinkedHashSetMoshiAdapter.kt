package au.com.melmeren.point.data

import au.com.melmeren.ruleEngine.model.filter.Filter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi does not support HashSets. Reads them in as lists, then converts them to HashSet
 */
internal object FilterLinkedHashSetMoshiAdapter {
    /**
     * Repeated filters in the array become one entry, and their array order is lost.
     */
    @FromJson fun arrayListFromJson(list: List<Filter>): HashSet<Filter> {
        return list.toHashSet()
    }

    /**
     * The written array order is whatever order the set iterates in.
     */
    @ToJson fun hashSetToJson(list: HashSet<Filter>): List<Filter> {
        return list.toList()
    }
}
