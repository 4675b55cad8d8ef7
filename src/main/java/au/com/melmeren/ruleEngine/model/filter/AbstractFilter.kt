/*
 * A base filter that reads one criterion provider's value and decides on it. When the subclass
 * implements Evaluable, the value goes to its typed method; otherwise it goes to the untyped
 * overload, which needs a Context.
 */
package au.com.melmeren.ruleEngine.model.filter

import android.content.Context
import au.com.melmeren.model.geo.ISpatialObject
import au.com.melmeren.util.id.IdGenerator

/**
 * A filter that decides on the value of one criterion provider, read under
 * [criterionProviderKey]. With no value, the filter fails.
 */
abstract class AbstractFilter(
    open val id: String = IdGenerator().generate(),
    filterName: String = "",
    override val filterType: String,
    open val criterionProviderKey: String
) : Filter(filterName, filterType) {

    open val spatialObject: ISpatialObject? = null

    var cachedCriterionProviderKeys: Set<String> = setOf(criterionProviderKey)

    override fun evaluateInternal(context: Context?): Boolean {
        // A missing provider or a null value fails the filter before any subclass code runs.
        val criterion = getCriterionProvider(criterionProviderKey)?.value ?: return false
        if (this is Evaluable<*>) {
            @Suppress("UNCHECKED_CAST")
            return (this as Evaluable<Any>).evaluateInternal(context, criterion)
        }
        // With no Context this path fails; a subclass that doesn't override the overload below
        // also fails.
        return context != null && evaluateInternal(context, criterion)
    }

    open fun evaluateInternal(context: Context, criterion: Any): Boolean = false
}
