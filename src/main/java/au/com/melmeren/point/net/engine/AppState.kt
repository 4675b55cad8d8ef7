/*
 * Takes a snapshot of runtime conditions (location permission, battery level, last rule update
 * time, view state and whether a foreground service is on) for Moshi serialisation. Both suspend
 * builders read the same DeviceStatus and ViewStateProvider sources and differ only in two fields.
 */
package au.com.melmeren.point.net.engine

import android.content.Context
import au.com.melmeren.point.DeviceStatus
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

/**
 * Data class holding the application state details, such as permissions and view state
 */
@JsonClass(generateAdapter = true)
data class AppState(
    val locationPermission: LocationPermission,
    val batteryLevel: Int,
    val lastRuleUpdate: Instant?,
    val viewState: ViewState,
    val foregroundServiceEnabled: Boolean
) {

    companion object {

        /**
         * foregroundServiceEnabled is true only when ServiceConfig holds a foreground
         * notification, and lastRuleUpdate comes from RuleStore, which may give null.
         */
        suspend fun generate(context: Context): AppState {
            return AppState(
                locationPermission = DeviceStatus.getLocationPermission(context),
                batteryLevel = DeviceStatus.getBatteryLevel(context),
                lastRuleUpdate = RuleStore.getInstance(context).getLastRuleUpdate(),
                viewState = ViewStateProvider.getViewState(context),
                foregroundServiceEnabled = ServiceConfig.getInstance(context).getForegroundNotification() != null
            )
        }

        /**
         * This variant never reads RuleStore or ServiceConfig: lastRuleUpdate is always null and
         * foregroundServiceEnabled is always true.
         */
        suspend fun generateForTempo(context: Context): AppState =
            AppState(
                locationPermission = DeviceStatus.getLocationPermission(context),
                batteryLevel = DeviceStatus.getBatteryLevel(context),
                lastRuleUpdate = null,
                viewState = ViewStateProvider.getViewState(context),
                foregroundServiceEnabled = true
            )
    }
}
