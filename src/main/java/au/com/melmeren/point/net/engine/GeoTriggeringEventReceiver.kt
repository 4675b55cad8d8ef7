package au.com.melmeren.point.net.engine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Override this [BroadcastReceiver] to directly receive the zones as they are detected. */
abstract class GeoTriggeringEventReceiver : BroadcastReceiver() {


    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != LocationResultHandler.ACTION_GEOTRIGGER) {
            return
        }

        // Only one extra is handled per intent, with zoneInfo checked before zoneEntry and
        // zoneEntry before zoneExit. An intent carrying none of them does nothing.
        if (intent.hasExtra("zoneInfo")) {
            intent.extras?.run {
                classLoader = ZoneInfo::class.java.classLoader
            }

            // If the extra is present but unreadable as a list, no callback is made.
            intent.getParcelableArrayListExtra<ZoneInfo>("zoneInfo")
                    ?.also { onZonesReceived(it, context) }
                    ?: return
        } else if (intent.hasExtra("zoneEntry")) {
            intent.getParcelableExtra<ZoneEntryEvent>("zoneEntry")
                    ?.also { onZoneEntry(it, context) }
                    ?: return
        } else if(intent.hasExtra("zoneExit")){
            intent.getParcelableExtra<ZoneExitEvent>("zoneExit")
                    ?.also { onZoneExit(it, context = context) }
                    ?: return
        }
    }

    /**
     * Callback method which will be called when a zone has been detected
     *
     * @param zones the list of detected zones
     * @param context context
     */
    abstract fun onZonesReceived(zones: List<ZoneInfo>, context: Context)

    /**
     * Callback method which will be called when a zone entry event has been detected
     *
     * @param zoneEntryEvent the zone entry event
     * @param context context
     */
    abstract fun onZoneEntry(zoneEntryEvent: ZoneEntryEvent, context: Context)

    /**
     * Callback method which will be called when a zone exit event has been detected
     *
     * @param zoneExitEvent the zone exit event
     * @param context context
     */
    abstract fun onZoneExit(zoneExitEvent: ZoneExitEvent, context: Context)

    companion object

}
