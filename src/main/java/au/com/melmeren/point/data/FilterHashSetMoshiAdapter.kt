package au.com.melmeren.point.data

import au.com.melmeren.ruleEngine.model.filter.Filter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi does not support HashSets. Reads them in as lists, then converts them to HashSet
 */
internal object FilterHashSetMoshiAdapter {
    /**
     * Equal filters collapse into one on read, and the incoming list order is not kept.
     */
    @FromJson fun arrayListFromJson(list: List<Filter>): HashSet<Filter> {
        return list.toHashSet()
    }

    /**
     * The output order follows the set's iteration order.
     */
    @ToJson fun hashSetToJson(set: HashSet<Filter>): List<Filter> {
        return set.toList()
    }
}
