/*
 * Runs the library's WorkManager workers and geotrigger engine under Robolectric against a local
 * PointStub HTTP server that records what it receives. Before each test, setUp starts a fresh
 * stub, points the ProjectConfig singleton at it, installs a synchronous test WorkManager and
 * empties the notification queue in the Room database. Each test then runs workers through run()
 * and checks two things: the requests the stub recorded, and the state left in the stores. Most
 * tests must run GlobalConfigRefreshWorker first, because later workers depend on the config it
 * stores; RemoteConfigWorker fails until it has run. Database calls go through onWorker so they
 * run on the IO dispatcher.
 */
package au.com.melmeren.point

import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.IntentFilter
import android.content.Intent
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import au.com.melmeren.point.background.GlobalConfigRefreshWorker
import au.com.melmeren.point.background.NotificationRetryWorker
import au.com.melmeren.point.background.RemoteConfigWorker
import au.com.melmeren.point.data.AppStateEntity
import au.com.melmeren.point.data.DataModule
import au.com.melmeren.point.data.RainbowNotificationsDb
import au.com.melmeren.point.model.NotificationType
import au.com.melmeren.point.model.NotificationZoneInfo
import au.com.melmeren.point.model.TriggerEvent
import au.com.melmeren.point.model.TriggerEventNotification
import au.com.melmeren.point.net.engine.AppInfo
import au.com.melmeren.point.net.engine.AppState
import au.com.melmeren.point.net.engine.BDError
import au.com.melmeren.point.BDTempoError
import au.com.melmeren.point.net.engine.BluedotServiceReceiver
import au.com.melmeren.point.net.engine.ServiceConfig
import au.com.melmeren.point.net.engine.TempoTrackingService
import au.com.melmeren.point.net.engine.DataLogWorker
import au.com.melmeren.point.net.engine.GeoTriggerManager
import au.com.melmeren.point.net.engine.GeoTriggeringEventReceiver
import au.com.melmeren.point.net.engine.GeoTriggeringWorker
import au.com.melmeren.point.net.engine.LocationPermission
import au.com.melmeren.point.net.engine.LocationResultHandler
import au.com.melmeren.point.net.engine.ProjectConfig
import au.com.melmeren.point.net.engine.RemoteConfigStore
import au.com.melmeren.point.net.engine.RuleDownloadWorker
import au.com.melmeren.point.net.engine.RuleStore
import au.com.melmeren.point.net.engine.RulesManager
import au.com.melmeren.point.net.engine.ViewState
import au.com.melmeren.point.net.engine.ZoneEntryEvent
import au.com.melmeren.point.net.engine.ZoneExitEvent
import au.com.melmeren.point.net.engine.ZoneInfo
import au.com.melmeren.ruleEngine.model.action.ZoneCheckInOutAction
import com.google.android.gms.location.LocationResult
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import point.PointStub

/** The library's workers and geotrigger engine against the backend stand-in (stubs/point). */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    /**
     * Robolectric's application context, which every singleton, receiver and worker in these tests
     * is built from.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Replaced in every setUp and stopped in tearDown.
     */
    private lateinit var stub: PointStub

    @Before
    fun setUp() {
        // A new server per test keeps its recorded lists (rulesRequests, notifications, dataLogs)
        // empty at the start, so the single() checks below see only this test's traffic.
        stub = PointStub.start()
        // Setting these two fields makes every worker that reads ProjectConfig send its requests
        // to the stub's base URL, for the stub's project.
        ProjectConfig.getInstance(context).apply {
            serverUrl = stub.baseUrl
            projectId = stub.projectId
        }
        // Any code that reaches WorkManager.getInstance gets a test instance, and work enqueued on
        // it runs synchronously on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val dao = RainbowNotificationsDb.getDatabase(context).appStateDao
        // Deletes every queued notification by trigger id, so the queue-size checks in later tests
        // count only what that test queued.
        onWorker { dao.getQueuedNotifications().forEach { dao.deleteNotification(it.triggerId) } }
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Runs block on Dispatchers.IO, blocks the test thread until it finishes and returns its
     * value.
     */
    private fun <T> onWorker(block: () -> T): T = runBlocking(kotlinx.coroutines.Dispatchers.IO) { block() }

    /**
     * Builds a W whose input Data holds the given pairs, starts it and waits on the returned
     * future; Result.success() with no output data compares equal to another Result.success().
     */
    private inline fun <reified W : ListenableWorker> run(vararg input: Pair<String, Any?>): Result = runBlocking {
        TestListenableWorkerBuilder<W>(context).setInputData(workDataOf(*input)).build().startWork().get()
    }

    /**
     * Rule download depends on the refreshed global config, so the two workers must run in this
     * order.
     */
    private fun downloadRules() {
        assertEquals(Result.success(), run<GlobalConfigRefreshWorker>())
        assertEquals(Result.success(), run<RuleDownloadWorker>())
    }

    @Test
    fun ruleDownloadStoresTheRules() {
        // Seeds the last fix at latitude 35.69, which the rules request must carry as
        // currentDevicePosition.latitude.
        ProjectConfig.getInstance(context).locationFix =
            au.com.melmeren.point.net.engine.lufilter.LocationFix("gps", au.com.melmeren.model.geo.Point(35.69, 139.70), 1f, -1f, 0)
        downloadRules()
        val request = stub.rulesRequests.single()
        assertEquals(35.69, (request["currentDevicePosition"] as Map<*, *>)["latitude"])
        // Each rule is expected to hold exactly one ZoneCheckInOutAction; the zone names are
        // compared as a set, so rule order does not matter.
        val zones = RuleStore.getInstance(context).getRuleSet()!!.map { rule ->
            rule.actions.filterIsInstance<ZoneCheckInOutAction>().single().zoneName
        }
        assertEquals(setOf("新宿店", "渋谷店"), zones.toSet())
        assertEquals(null, RulesManager.getInstance(context).error)
    }

    @Test
    fun ruleDownloadOfAnUnknownProjectFailsWithItsError() {
        assertEquals(Result.success(), run<GlobalConfigRefreshWorker>())
        // Swaps the project id inside the stored global config for "unknown", so the rules request
        // names a project the stub does not serve; commit() writes synchronously, before the
        // worker reads the config.
        context.getSharedPreferences("global_config", Context.MODE_PRIVATE).run {
            edit().putString("config", getString("config", null)!!.replace(stub.projectId, "unknown")).commit()
        }
        assertEquals(Result.failure(), run<RuleDownloadWorker>())
        // The failure leaves this error code in RulesManager, in contrast to the null left after a
        // good download.
        assertEquals("3", RulesManager.getInstance(context).error)
    }

    @Test
    fun remoteConfigIsFetchedAndStored() {
        // The first run fails because no global config is stored yet; the same worker succeeds
        // after the refresh.
        assertEquals(Result.failure(), run<RemoteConfigWorker>())
        assertEquals(Result.success(), run<GlobalConfigRefreshWorker>())
        assertEquals(Result.success(), run<RemoteConfigWorker>())
        val config = RemoteConfigStore.load(context)!!
        assertEquals(3600, config.remoteConfigUpdateInterval)
        assertEquals(40.0, config.checkoutDistanceAccuracy, 0.0)
        assertTrue(config.applicationLoggingEnabled)
    }

    @Test
    fun failedNotificationStaysQueuedAndIsResent() {
        assertEquals(Result.success(), run<GlobalConfigRefreshWorker>())
        val dao = RainbowNotificationsDb.getDatabase(context).appStateDao
        // The same permission, battery and view state are stored again as strings in the
        // AppStateEntity that is queued with the JSON.
        val appState = AppState(LocationPermission.ALWAYS, 80, null, ViewState.FOREGROUND, false)
        // Serialises an entry notification with retryCount 0 through the library's own Moshi
        // adapter, in the form the queue stores.
        val json = DataModule.moshi.adapter(TriggerEventNotification::class.java).toJson(TriggerEventNotification(
            NotificationType.ENTRY, AppInfo.create(context),
            listOf(TriggerEvent.FenceEnteredEvent(UUID.randomUUID(), "渋谷店 周辺", emptyList(), appState)),
            UUID.randomUUID(), UUID.fromString(stub.projectId), triggerChainId = UUID.randomUUID(),
            zoneInfo = NotificationZoneInfo(UUID.randomUUID(), "渋谷店", emptyMap()), retryCount = 0))
        onWorker { dao.queueNotification(json, AppStateEntity(0, "ALWAYS", 80, null, "FOREGROUND")) }

        // While the stub rejects notifications, the worker returns retry, sends nothing, and
        // rewrites the queued JSON with retryCount incremented from 0 to 1.
        stub.notificationsDown = true
        assertEquals(Result.retry(), run<NotificationRetryWorker>())
        assertTrue(stub.notifications.isEmpty())
        assertTrue(onWorker { dao.getQueuedNotifications() }.single().notification.contains("\"retryCount\":1"))

        // Once the stub accepts again, the queued entry is sent with its count of 1, arriving as
        // the double 1.0 in the recorded body, and the queue is emptied.
        stub.notificationsDown = false
        assertEquals(Result.success(), run<NotificationRetryWorker>())
        assertEquals(1.0, stub.notifications.single()["retryCount"])
        assertTrue(onWorker { dao.getQueuedNotifications() }.isEmpty())
    }

    @Test
    fun dataLogIsSentToTheEndpoint() {
        assertEquals(Result.success(), run<GlobalConfigRefreshWorker>())
        val endpoint = ProjectConfig.getInstance(context).endpointUrl
        // Without a "stacktrace" input the worker fails; with one, it posts the trace as
        // exceptionTraceLog and the project id as apiKey.
        assertEquals(Result.failure(), run<DataLogWorker>("endpoint" to endpoint))
        assertEquals(Result.success(), run<DataLogWorker>("stacktrace" to "java.lang.IllegalStateException: x", "endpoint" to endpoint))
        val log = stub.dataLogs.single()
        assertEquals("java.lang.IllegalStateException: x", log["exceptionTraceLog"])
        assertEquals(stub.projectId, log["apiKey"])
    }

    @Test
    fun geotriggeringRunsTheForegroundServiceWithTheConfiguredNotification() {
        // Stops any geotriggering already running, so the service start checked below comes from
        // this test's run.
        run<GeoTriggeringWorker>("stopGeoTriggering" to true)
        val notification = Notification.Builder(context, "geo").setContentTitle("位置情報")
            .setSmallIcon(android.R.drawable.ic_menu_mylocation).build()
        // ServiceConfig is a singleton, so the finally block clears the notification again and
        // later tests do not inherit it.
        ServiceConfig.getInstance(context).setForegroundNotification(notification)
        try {
            assertEquals(Result.success(), run<GeoTriggeringWorker>())
        } finally {
            ServiceConfig.getInstance(context).setForegroundNotification(null)
        }
        // Robolectric records the intent the worker used to start the service; the service is then
        // built from that same intent and must be in the foreground with the configured
        // notification.
        val started = shadowOf(context as Application).nextStartedService
        assertEquals(TempoTrackingService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(TempoTrackingService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(notification, shadowOf(service).lastForegroundNotification)

        // With the notification cleared, starting the service reports a BDTempoError through a
        // BluedotServiceReceiver broadcast; the main looper is idled so that broadcast is
        // delivered before the check.
        val errors = ArrayList<BDError>()
        context.registerReceiver(object : BluedotServiceReceiver() {
            override fun onServiceError(error: BDError, context: Context) { errors += error }
        }, IntentFilter(BluedotServiceReceiver.INTENT_ACTION), Context.RECEIVER_NOT_EXPORTED)
        Robolectric.buildService(TempoTrackingService::class.java, Intent(context, TempoTrackingService::class.java)).create().startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("No notification for Tempo service", errors.filterIsInstance<BDTempoError>().single().getReason())
        run<GeoTriggeringWorker>("stopGeoTriggering" to true)
    }

    /**
     * Keeps the zones list, entries and exits in the order they are broadcast, so the test can
     * check positions 0, 1 and 2.
     */
    private class Recorder : GeoTriggeringEventReceiver() {
        val events = ArrayList<Any>()
        override fun onZonesReceived(zones: List<ZoneInfo>, context: Context) { events.add(zones) }
        override fun onZoneEntry(zoneEntryEvent: ZoneEntryEvent, context: Context) { events += zoneEntryEvent }
        override fun onZoneExit(zoneExitEvent: ZoneExitEvent, context: Context) { events += zoneExitEvent }
    }

    /**
     * Wraps one fix with 10 m accuracy in a LocationResult under the fused-location extra key,
     * broadcasts it to the engine inside this package, and idles the main looper so the receiver
     * has handled it before returning.
     */
    private fun deliverLocation(latitude: Double, longitude: Double, time: Long) {
        val location = Location("fused").apply { this.latitude = latitude; this.longitude = longitude; this.time = time; accuracy = 10f }
        context.sendBroadcast(Intent("au.com.melmeren.point.net.engine.PROCESS_UPDATES").setPackage(context.packageName)
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location))))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun locationsInAndOutOfADownloadedFenceBroadcastZoneEntryAndExit() {
        downloadRules()
        assertEquals(Result.success(), run<GeoTriggeringWorker>())
        assertTrue(GeoTriggerManager.isRunning)
        val recorder = Recorder()
        context.registerReceiver(recorder, IntentFilter(LocationResultHandler.ACTION_GEOTRIGGER), Context.RECEIVER_NOT_EXPORTED)

        // The first two fixes lie inside the zone, 60 s apart. The third is 0.0104° further north,
        // about 1.2 km, and comes 300,000 ms after the first. The expected dwellTime of 5 follows
        // from those 300,000 ms, which is 5 minutes.
        deliverLocation(35.6596, 139.7006, 1_000_000)
        deliverLocation(35.6598, 139.7004, 1_060_000)
        deliverLocation(35.6700, 139.7005, 1_000_000 + 5 * 60_000)

        // The second inside fix must not raise another entry: the engine broadcasts the zones
        // list, one entry and one exit, so exactly 3 events.
        val zones = recorder.events[0] as List<*>
        assertEquals(2, zones.size)
        val entry = recorder.events[1] as ZoneEntryEvent
        assertEquals("渋谷店", entry.zoneInfo.zoneName)
        assertEquals(35.6596, entry.locationInfo.getLatitude(), 0.0)
        assertTrue(entry.isExitEnabled)
        val exit = recorder.events[2] as ZoneExitEvent
        assertEquals(entry.zoneInfo, exit.zoneInfo)
        assertEquals(5, exit.dwellTime)
        assertEquals(3, recorder.events.size)

        val dao = RainbowNotificationsDb.getDatabase(context).appStateDao
        // Notifications are queued asynchronously, so the test polls for up to 10 s, every 50 ms,
        // until both are queued before sending them.
        val deadline = System.currentTimeMillis() + 10_000
        while (onWorker { dao.getQueuedNotifications() }.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(Result.success(), run<NotificationRetryWorker>())
        // Each sent notification must carry exactly one trigger event; their types are compared as
        // a set.
        val events = stub.notifications.map { ((it["triggerEvents"] as List<*>).single() as Map<*, *>)["eventType"] }
        assertEquals(setOf("fenceEntered", "fenceExited"), events.toSet())

        // Stopping through the worker clears the static isRunning flag that was set when
        // geotriggering started.
        assertEquals(Result.success(), run<GeoTriggeringWorker>("stopGeoTriggering" to true))
        assertFalse(GeoTriggerManager.isRunning)
    }
}
