package au.com.melmeren.point.net.engine

import android.content.Context

/**
 * The engine's log calls, all through the one [AndroidLogger]. [logTriggerEnabled] marks a
 * message of the trigger trace; the library keeps no log file, so logFileEnabled changes nothing.
 */
object LogUtil {
    @Suppress("UNUSED_PARAMETER")
    fun log(message: String, context: Context, logTriggerEnabled: Boolean, logFileEnabled: Boolean) {
        AndroidLogger(context).log(message, verbose = true, containBDTrace = logTriggerEnabled)
    }

    @Suppress("UNUSED_PARAMETER")
    fun e(message: String, context: Context, logTriggerEnabled: Boolean, logFileEnabled: Boolean) {
        AndroidLogger(context).log(message, verbose = false, containBDTrace = logTriggerEnabled)
    }
}

fun logMessage(message: String, context: Context, logTriggerEnabled: Boolean, logFileEnabled: Boolean) =
    LogUtil.log(message, context, logTriggerEnabled, logFileEnabled)

object EngineLogs {
    fun i(logger: Logger, message: String) = logger.log(message, verbose = false, containBDTrace = true)
}
