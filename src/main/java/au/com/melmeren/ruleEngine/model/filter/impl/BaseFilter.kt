package au.com.melmeren.ruleEngine.model.filter.impl

import android.content.Context
import android.content.SharedPreferences
import au.com.melmeren.application.model.filter.CriterionKeys
import au.com.melmeren.ruleEngine.model.filter.Filter
import java.util.Date

/**
 * A filter over sub-filters that remembers which of them have passed ([crossedFilters], each with
 * the time it passed in epoch milliseconds). The passes are kept in a store persisted through the
 * Context, so they outlive the process, and are purged once older than [timeOutSeconds].
 */
abstract class BaseFilter(
    open val percentage: Double,
    open val timeOutSeconds: Long,
    open val filters: List<Filter>,
    override val filterType: String
) : Filter(filterType = filterType) {

    var crossedFilters: Map<Filter, Long> = emptyMap()

    var cachedCriterionProviderKeys: Set<String> = setOf(CriterionKeys.Time.name)

    /**
     * Evaluates against the time from the Time provider.
     */
    override fun evaluateInternal(context: Context?): Boolean =
        evaluateInternal(context, getCriterionProvider(CriterionKeys.Time.name)?.value as? Date ?: Date())

    abstract fun evaluateInternal(context: Context?, criterion: Date): Boolean

    /**
     * The persisted store, or null without a Context (the passes then live in memory only).
     */
    fun getCrossedFilterStore(context: Context?): SharedPreferences? =
        context?.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

    /**
     * Replaces [crossedFilters] with the passes kept in [store].
     */
    fun loadCrossedFilters(context: Context?, store: SharedPreferences?) {
        if (store == null) return
        val loaded = LinkedHashMap<Filter, Long>()
        filters.forEachIndexed { index, filter ->
            val time = store.getLong(storeKey(index), NOT_CROSSED)
            if (time != NOT_CROSSED) loaded[filter] = time
        }
        crossedFilters = loaded
    }

    fun addCrossedFilter(context: Context?, store: SharedPreferences?, filter: Filter, time: Long) {
        crossedFilters = crossedFilters + (filter to time)
        store?.edit()?.putLong(storeKey(filters.indexOf(filter)), time)?.apply()
    }

    /**
     * Loads the stored passes and drops those older than [timeOutSeconds] before [now].
     */
    fun updateCrossedFilters(context: Context?, now: Date) {
        val store = getCrossedFilterStore(context)
        loadCrossedFilters(context, store)
        val expired = crossedFilters.filterValues { now.time - it > timeOutSeconds * 1000 }.keys
        if (expired.isEmpty()) return
        crossedFilters = crossedFilters - expired
        store?.edit()?.apply { expired.forEach { remove(storeKey(filters.indexOf(it))) } }?.apply()
    }

    fun clearCrossedFilters(context: Context?) {
        crossedFilters = emptyMap()
        getCrossedFilterStore(context)?.edit()?.apply { filters.indices.forEach { remove(storeKey(it)) } }?.apply()
    }

    private fun storeKey(index: Int): String = "$filterType:${hashCode()}:$index"

    private companion object {
        const val STORE_NAME = "crossed_filters"
        const val NOT_CROSSED = Long.MIN_VALUE
    }
}
