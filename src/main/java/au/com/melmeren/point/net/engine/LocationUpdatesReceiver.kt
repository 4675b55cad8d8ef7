/*
 * Handles fused location update broadcasts that carry ACTION_PROCESS_UPDATES. It first makes sure
 * geotriggering is running, then passes any LocationResult in the intent to LocationResultHandler.
 */
package au.com.melmeren.point.net.engine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult

/** Internal only: receives FusedLocationProviderClient updates */
class LocationUpdatesReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (ACTION_PROCESS_UPDATES != intent.action) {
            return
        }

        // This check runs before the result is extracted, so even an intent that carries no
        // LocationResult can start geotriggering.
        if (!GeoTriggerManager.isRunning) {
            // Make sure geotriggering is running before the update is handled
            GeoTriggerManager.getInstance(context.applicationContext).startGeoTriggering()
            GeoTriggerManager.hasStarted = true
        }
        // extractResult returns null when the intent holds no result, and in that case nothing is
        // handed on.
        LocationResult.extractResult(intent)
                ?.run {
                    LocationResultHandler.getInstance(context.applicationContext)
                            .handleLocationResult(this)
                }
    }

    companion object {
        internal const val ACTION_PROCESS_UPDATES = "au.com.melmeren.point.net.engine.PROCESS_UPDATES"
    }
}
