/*
 * Each handler serves one application context and keeps in memory which zones are entered, with
 * the fence, point and time of each entry. The lock on handleLocationResult makes fixes change
 * those entries one at a time. For each fix, the handler records it in the project config and the
 * speed tracker, finds the fences containing it, sets the criterion providers, and then evaluates
 * each zone rule's filter. Building, storing and scheduling notifications run on a coroutine scope
 * on the IO dispatcher.
 */
package au.com.melmeren.point.net.engine

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import au.com.melmeren.application.model.filter.CriterionKeys
import au.com.melmeren.application.model.filter.impl.FenceFilter
import au.com.melmeren.application.model.geo.Fence
import au.com.melmeren.model.geo.Circle
import au.com.melmeren.model.geo.Point
import au.com.melmeren.model.geo.contains
import au.com.melmeren.model.geo.distanceTo
import au.com.melmeren.point.background.NotificationRetryWorker
import au.com.melmeren.point.data.DataModule
import au.com.melmeren.point.data.RainbowNotificationsDb
import au.com.melmeren.point.model.NotificationType
import au.com.melmeren.point.model.NotificationZoneInfo
import au.com.melmeren.point.model.RealLocationDetails
import au.com.melmeren.point.model.TriggerEvent
import au.com.melmeren.point.model.TriggerEventNotification
import au.com.melmeren.point.net.engine.lufilter.LocationFix
import au.com.melmeren.ruleEngine.model.action.ApplicationNotificationAction
import au.com.melmeren.ruleEngine.model.action.ZoneCheckInOutAction
import au.com.melmeren.ruleEngine.model.filter.CriterionProviders
import au.com.melmeren.ruleEngine.model.filter.Filter
import au.com.melmeren.ruleEngine.model.filter.impl.BaseFilter
import au.com.melmeren.ruleEngine.model.filter.impl.CompositeFilter
import au.com.melmeren.ruleEngine.model.rule.Rule
import au.com.melmeren.ruleEngine.model.rule.RuleSet
import com.google.android.gms.location.LocationResult
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.threeten.bp.Instant

/**
 * The geotrigger engine. Each fix is stored as the last [LocationFix] and sets the criterion
 * providers (the fences it lies in, speed, bearing, time); then each rule of the stored rule set
 * that checks in to a zone is evaluated. A rule that passes enters its zone, one that fails after
 * it leaves it (an exit counts only with checkOut). Entries and exits are broadcast to the app's
 * [GeoTriggeringEventReceiver]s (with notifyApplication), as is the zone list whenever the rule
 * set changes, and each is queued as a trigger-event notification for the backend.
 */
class LocationResultHandler private constructor(private val context: Context) {

    /**
     * A rule with a check-in/out action, together with the fences its filter refers to and the
     * zone description that broadcasts carry.
     */
    private class Zone(val rule: Rule, val action: ZoneCheckInOutAction, val fences: List<Fence>, val info: ZoneInfo,
                       val customData: Map<String, String>)

    private class Entry(val fence: Fence, val point: Point, val time: Long)

    /**
     * Keyed by zone id; a present key means the zone is entered. The map is held only in memory,
     * so a new handler starts with no zone entered.
     */
    private val entries = HashMap<String, Entry>()
    /**
     * Compared by identity, so only a different RuleSet object from the store triggers the
     * zone-list broadcast, even if its content is equal.
     */
    private var announcedRuleSet: RuleSet? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Synchronized
    fun handleLocationResult(result: LocationResult) {
        // The fixes of one result are handled in order, each seeing the entries left by the one
        // before.
        result.locations.forEach(::handleLocation)
    }

    private fun handleLocation(location: Location) {
        // -1 marks a speed or bearing the location lacks; the speed tracker then receives NaN, and
        // the criterion providers receive null.
        val fix = LocationFix(location.provider ?: "fused", Point(location.latitude, location.longitude),
            if (location.hasSpeed()) location.speed else -1f, if (location.hasBearing()) location.bearing else -1f, location.time)
        ProjectConfig.getInstance(context).locationFix = fix
        SpeedTracker.update(Speed(if (fix.speed >= 0) fix.speed else Float.NaN))
        // Without a stored rule set, nothing past the fix update runs and the entries are left as
        // they are.
        val ruleSet = RuleStore.getInstance(context).getRuleSet() ?: return
        val zones = ruleSet.mapNotNull(::zoneOf)
        if (ruleSet !== announcedRuleSet) {
            announcedRuleSet = ruleSet
            // Entries for zones missing from the new rule set are dropped without any exit event.
            entries.keys.retainAll(zones.map { it.action.zoneId }.toSet())
            broadcast { putParcelableArrayListExtra("zoneInfo", ArrayList(zones.map { it.info })) }
        }
        // Every fence that any rule mentions is tested, not only the fences of zone rules; the
        // LinkedHashSet keeps rule order and drops equal fences.
        val hit = ruleSet.flatMap { fencesOf(it.filter) }.filterTo(LinkedHashSet()) { fix.point in it.geometry }
        CriterionProviders.set(CriterionKeys.Fences, hit)
        CriterionProviders.set(CriterionKeys.Speed, fix.speed.takeIf { it >= 0 })
        CriterionProviders.set(CriterionKeys.Bearing, fix.bearing.takeIf { it >= 0 }?.toDouble())
        CriterionProviders.set(CriterionKeys.Time, Date(fix.time))
        // Built from the raw Location, so bearing and speed are passed as the Location reports
        // them, without the -1 handling above.
        val details = RealLocationDetails(location.longitude, location.latitude, location.accuracy,
            Instant.ofEpochMilli(location.time), location.altitude, bearing = location.bearing, speed = location.speed)

        for (zone in zones) {
            val entry = entries[zone.action.zoneId]
            // The filter reads the criterion providers set above, so they must be set before this
            // loop.
            val passed = zone.rule.filter.evaluate(context)
            // Only changes act: a passing rule whose zone is already entered, or a failing one
            // whose zone was never entered, does nothing.
            if (passed && entry == null) {
                // Entering also needs one of the zone's own fences to contain the fix, and the
                // first such fence in filter order is recorded. If none does, the zone stays
                // unentered even though the filter passed.
                val fence = zone.fences.firstOrNull { it in hit } ?: continue
                entries[zone.action.zoneId] = Entry(fence, fix.point, fix.time)
                if (zone.action.notifyApplication) {
                    broadcast { putExtra("zoneEntry", ZoneEntryEvent(fence.info(), zone.info, LocationInfo(fix), zone.action.checkOut)) }
                }
                queue(zone, NotificationType.ENTRY) {
                    TriggerEvent.FenceEnteredEvent(UUID.fromString(fence.id), fence.name, listOf(details), it)
                }
            } else if (!passed && entry != null) {
                // The entry is removed even without checkOut, so the zone can be entered again
                // later; it just produces no exit event.
                entries.remove(zone.action.zoneId)
                if (!zone.action.checkOut) continue
                // Milliseconds between the entry fix and this one; the broadcast gives whole
                // minutes, so 150000 ms becomes 2.
                val dwellTime = fix.time - entry.time
                if (zone.action.notifyApplication) {
                    broadcast {
                        putExtra("zoneExit", ZoneExitEvent(entry.fence.info(), zone.info, TimeUnit.MILLISECONDS.toMinutes(dwellTime).toInt()))
                    }
                }
                val geometry = entry.fence.geometry
                // For a circle, the distance the entry point still was from the edge. With a
                // radius of 100 m and an entry point 30 m from the centre, this gives 70 m. A
                // point outside the circle would give a negative value, which is clamped to 0.
                // Other shapes give 0.
                val distanceRequired = if (geometry is Circle) (geometry.radius - geometry.center.distanceTo(entry.point)).coerceAtLeast(0.0) else 0.0
                queue(zone, NotificationType.EXIT) {
                    // Distance travelled is measured from the recorded entry point to this fix.
                    TriggerEvent.FenceExitedEvent(UUID.fromString(entry.fence.id), entry.fence.name, entry.point.distanceTo(fix.point),
                        distanceRequired, dwellTime, listOf(details), it)
                }
            }
        }
    }

    private fun zoneOf(rule: Rule): Zone? {
        // Only the first check-in/out action counts; a rule without one is not a zone.
        val action = rule.actions.filterIsInstance<ZoneCheckInOutAction>().firstOrNull() ?: return null
        val fences = fencesOf(rule.filter)
        // Custom data comes from the first application-notification action, or is empty when there
        // is none.
        val customData = rule.actions.filterIsInstance<ApplicationNotificationAction>().firstOrNull()?.customData.orEmpty()
        val info = ZoneInfo(action.zoneId, action.zoneName, action.checkOut, fences.mapTo(HashSet()) { it.info() },
            customData = customData, description = action.zoneDescription)
        return Zone(rule, action, fences, info, customData)
    }

    /**
     * Recurses through composite and base filters and collects fence filters in order; any other
     * filter adds nothing, and a fence named in two branches appears twice.
     */
    private fun fencesOf(filter: Filter): List<Fence> = when (filter) {
        is FenceFilter -> listOf(filter.fence)
        is CompositeFilter -> filter.filters.flatMap(::fencesOf)
        is BaseFilter -> filter.filters.flatMap(::fencesOf)
        else -> emptyList()
    }

    private fun Fence.info() = FenceInfo(id, name, applicationId, geometry, description)

    private fun broadcast(extras: Intent.() -> Unit) {
        // setPackage limits the broadcast to receivers in this app.
        context.sendBroadcast(Intent(ACTION_GEOTRIGGER).setPackage(context.packageName).apply(extras))
    }

    /**
     * Queues the notification of a zone's trigger event and has [NotificationRetryWorker] send it.
     * Without a project id there is no backend to send it to.
     */
    private fun queue(zone: Zone, type: NotificationType, event: (AppState) -> TriggerEvent) {
        // Checked on the calling thread before launching; the event lambda runs later, on the IO
        // scope.
        val projectId = ProjectConfig.getInstance(context).getProjectId() ?: return
        scope.launch {
            try {
                // The app state is read when the coroutine runs, not when the fix arrived, and it
                // is stored with the notification as the row for trigger 0.
                val appState = AppState.generate(context)
                val notification = TriggerEventNotification(type, AppInfo.create(context), listOf(event(appState)),
                    UUID.fromString(InstallRefStore.getInstance(context).installRef), UUID.fromString(projectId),
                    triggerChainId = UUID.randomUUID(),
                    zoneInfo = NotificationZoneInfo(UUID.fromString(zone.action.zoneId), zone.action.zoneName, zone.customData),
                    retryCount = 0)
                val json = DataModule.moshi.adapter(TriggerEventNotification::class.java).toJson(notification)
                RainbowNotificationsDb.getDatabase(context).appStateDao.queueNotification(json, appState.toEntity(0))
                // A single named work chain: APPEND_OR_REPLACE queues each new run after any
                // pending one, or starts a new chain if the last run failed or was cancelled. Each
                // run waits for a network connection.
                workManager().enqueueUniqueWork(RETRY_WORK, ExistingWorkPolicy.APPEND_OR_REPLACE,
                    OneTimeWorkRequest.Builder(NotificationRetryWorker::class.java)
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build())
            } catch (e: Exception) {
                // Any failure, such as an id that is not a UUID, drops this notification after
                // logging it; the SupervisorJob keeps the scope usable for later notifications.
                LogUtil.e("Trigger notification not queued: $e", context, true, true)
            }
        }
    }

    /** WorkManager, initialised here as its startup provider would when the app has not. */
    private fun workManager(): WorkManager {
        // The check and the initialisation are not atomic, so another thread can initialise first;
        // its IllegalStateException is swallowed, and getInstance returns the shared instance.
        if (!WorkManager.isInitialized()) {
            try {
                WorkManager.initialize(context, Configuration.Builder().build())
            } catch (e: IllegalStateException) {
                // Another thread initialised it first.
            }
        }
        return WorkManager.getInstance(context)
    }

    companion object {
        /** The action of the broadcasts to [GeoTriggeringEventReceiver]s. */
        @JvmField
        val ACTION_GEOTRIGGER: String = BluedotServiceReceiver.INTENT_ACTION.substringBeforeLast('.') + ".GEOTRIGGER"

        private const val RETRY_WORK = "notificationRetry"

        @Volatile
        private var instance: LocationResultHandler? = null

        /**
         * The handler is reused only while the application context is the same object; otherwise a
         * new one replaces it, and the earlier zone entries are lost.
         */
        fun getInstance(context: Context): LocationResultHandler = synchronized(this) {
            val appContext = context.applicationContext
            instance?.takeIf { it.context === appContext }
                ?: LocationResultHandler(appContext).also { instance = it }
        }
    }
}
