package au.com.melmeren.lang

/**
 * A mutable box for one value, handed to a callback that may change it.
 */
class ValueHolder<T>(private var value: T) {
    fun get(): T = value

    fun set(value: T) {
        this.value = value
    }
}
