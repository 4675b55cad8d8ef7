package au.com.melmeren.lang

object CollectionUtils {
    /**
     * Null-safe equality.
     */
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    /**
     * True when both sets hold equal elements, whatever their order.
     */
    fun compareSets(a: Set<*>, b: Set<*>): Boolean = a.size == b.size && a.containsAll(b)
}
