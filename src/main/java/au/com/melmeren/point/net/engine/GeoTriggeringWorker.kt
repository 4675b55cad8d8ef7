/*
 * Runs as a WorkManager coroutine job that starts or stops geotriggering according to its input
 * data. When stopGeoTriggering is true it stops the manager, but only if GeoTriggerManager reports
 * it running. Any other input starts the manager unless it is already running, so a repeated
 * request does not start it twice. The job returns success on every path, even when nothing
 * changed.
 */
package au.com.melmeren.point.net.engine

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Used internally to execute start and stop commands in the background.
 */
class GeoTriggeringWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        LogUtil.log("Starting GeoTriggering work: $inputData", applicationContext, logTriggerEnabled = true, logFileEnabled = true)
        // A missing key reads as false, so work enqueued with no input data takes the start path.
        if(inputData.getBoolean("stopGeoTriggering", false)) {
            if(GeoTriggerManager.isRunning) {
                LogUtil.log("Shutting down GeoTriggering", applicationContext, logTriggerEnabled = true, logFileEnabled = true)
                GeoTriggerManager.getInstance(applicationContext).stopGeoTriggering()
            }
        } else {
            if(GeoTriggerManager.isRunning) {
                LogUtil.log("GeoTriggering already active", applicationContext, logTriggerEnabled = true, logFileEnabled = true)
            } else {
                LogUtil.log("Starting GeoTriggering", applicationContext, logTriggerEnabled = true, logFileEnabled = true)
                GeoTriggerManager.getInstance(applicationContext).startGeoTriggering()
                // hasStarted is set only on this start path. The stop path never resets it.
                GeoTriggerManager.hasStarted = true
            }
        }
        return Result.success()
    }

    companion object
}
