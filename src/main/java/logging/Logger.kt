package logging

import timber.log.Timber

/**
 * アプリのログ出力。[tag] は次の 1 件のログに付きます。
 */
object Logger {
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun debug(message: String) {
        Timber.d(message)
    }

    fun info(message: String) {
        Timber.i(message)
    }

    fun error(error: Throwable) {
        Timber.e(error)
    }

    /** Logs [message] under [category] at [priority] (android.util.Log's levels). */
    fun log(category: Any, priority: Int, message: () -> String) {
        Timber.tag(category.toString()).log(priority, message())
    }
}
