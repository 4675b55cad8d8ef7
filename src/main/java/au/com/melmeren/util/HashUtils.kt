package au.com.melmeren.util

object HashUtils {
    /**
     * The value's hash, 0 for null.
     */
    fun hash(value: Any?): Int = value?.hashCode() ?: 0
}
