package au.com.melmeren.ruleEngine.model.filter

import au.com.melmeren.application.model.filter.CriterionKeys
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the current value of one criterion that filters read; see [CriterionKeys] for the value
 * of each key. Without a value set, [fallback] gives it.
 */
class CriterionProvider(private val fallback: () -> Any? = { null }) {
    @Volatile
    private var current: Any? = null

    var value: Any?
        get() = current ?: fallback()
        set(value) {
            current = value
        }
}

/**
 * The criterion providers by key. The engine sets each value as fixes, beacon sightings and
 * fence hits come in; the Time provider gives the current time unless a time is set.
 */
object CriterionProviders {
    private val providers = ConcurrentHashMap<String, CriterionProvider>().apply {
        CriterionKeys.values().forEach { put(it.name, CriterionProvider()) }
        put(CriterionKeys.Time.name, CriterionProvider { Date() })
    }

    fun get(key: String): CriterionProvider? = providers[key]

    fun set(key: CriterionKeys, value: Any?) {
        providers.getValue(key.name).value = value
    }
}
