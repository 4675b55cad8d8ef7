package au.com.melmeren.ruleEngine.model.filter

import android.content.Context
import java.util.Date

/**
 * A filter that decides on a date read from the criterion provider under [providerKey] (the
 * current time). With no date, the filter fails.
 */
abstract class AbstractFilter2(filterType: String, private val providerKey: String) : Filter(filterType = filterType) {

    var cachedCriterionProviderKeys: Set<String> = setOf(providerKey)

    override fun evaluateInternal(context: Context?): Boolean {
        val criterion = getCriterionProvider(providerKey)?.value as? Date ?: return false
        return evaluateInternal(context, criterion)
    }

    abstract fun evaluateInternal(context: Context?, criterion: Date): Boolean

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractFilter2) return false
        return filterType == other.filterType && providerKey == other.providerKey
    }

    override fun hashCode(): Int = filterType.hashCode() * 31 + providerKey.hashCode()
}
