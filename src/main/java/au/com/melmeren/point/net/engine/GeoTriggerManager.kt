/*
 * Each instance only wraps the application context, so any number may exist; the running flag is
 * shared in the companion. Starting marks the engine running, starts the foreground service and
 * asks the fused provider for high-accuracy updates every ten seconds, delivered as broadcasts. A
 * refused request or a missing permission is logged, reported, and undone through
 * stopGeoTriggering. Stopping removes the updates for an equal pending intent, then stops the
 * service.
 */
package au.com.melmeren.point.net.engine

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import au.com.melmeren.point.BDGeoTriggerError
import au.com.melmeren.point.SdkUtils
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Starts and stops geotriggering: fused location updates delivered to [LocationUpdatesReceiver],
 * with the foreground service while a notification for it is configured. A failure to get the
 * updates is reported to the app's service receivers.
 */
class GeoTriggerManager private constructor(private val context: Context) {

    fun startGeoTriggering() {
        // Set before the request, so isRunning already reads true while the asynchronous request
        // is pending; a failure resets it through stopGeoTriggering.
        isRunning = true
        ServiceManager.getInstance(context).startForegroundService()
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MILLIS).build()
        try {
            LocationServices.getFusedLocationProviderClient(context)
                .requestLocationUpdates(request, updatesIntent())
                .addOnFailureListener {
                    reportError("Location updates not started: $it")
                    stopGeoTriggering()
                }
        } catch (e: SecurityException) {
            reportError("Location updates not started: $e")
            stopGeoTriggering()
        }
    }

    fun stopGeoTriggering() {
        // Removal finds the registration because updatesIntent builds an equal PendingIntent every
        // time: same request code, receiver component and action.
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(updatesIntent())
        ServiceManager.getInstance(context).stopForegroundService()
        isRunning = false
    }

    private fun reportError(message: String) {
        LogUtil.e(message, context, true, true)
        SdkUtils.reportError(BDGeoTriggerError(message), context)
    }

    private fun updatesIntent(): PendingIntent = PendingIntent.getBroadcast(
        context, 0,
        Intent(context, LocationUpdatesReceiver::class.java).setAction(LocationUpdatesReceiver.ACTION_PROCESS_UPDATES),
        PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
    )

    companion object {
        private const val UPDATE_INTERVAL_MILLIS = 10_000L

        @Volatile
        var isRunning = false
            private set

        @Volatile
        var hasStarted = false

        fun getInstance(context: Context): GeoTriggerManager = GeoTriggerManager(context.applicationContext)
    }
}
