package au.com.melmeren.point.net.engine

import android.content.Context
import android.util.Log

interface Logger {
    /**
     * @param verbose logs at verbose rather than info level
     * @param containBDTrace marks a message of the engine's trace, logged under its own tag
     */
    fun log(message: String, verbose: Boolean, containBDTrace: Boolean)
}

/**
 * Logs to the system log under the app's package name.
 */
class AndroidLogger(context: Context) : Logger {
    private val tag = context.packageName.takeLast(23)

    override fun log(message: String, verbose: Boolean, containBDTrace: Boolean) {
        Log.println(if (verbose) Log.VERBOSE else Log.INFO, if (containBDTrace) TRACE_TAG else tag, message)
    }

    private companion object {
        const val TRACE_TAG = "GeoTriggerTrace"
    }
}
