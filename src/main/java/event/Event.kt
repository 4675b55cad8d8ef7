package event

/**
 * LiveData で一度だけ処理させたい値を包みます。
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Gives the content the first time and null on every later call.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Gives the content whether or not it has been handled.
     */
    fun peek(): T = content
}
