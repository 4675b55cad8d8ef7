/*
 * Connects the location library to a stub backend for the start command. Building an instance
 * starts the stub, points the library's config at it, installs a test WorkManager, and registers a
 * receiver that reports each zone callback as one line. runWorker and broadcast then drive the
 * library step by step, and each idles the main looper so that work posted back runs before it
 * returns. Every request the stub receives is reported as well, and stop shuts the stub down.
 */
package start

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import au.com.melmeren.point.net.engine.GeoTriggeringEventReceiver
import au.com.melmeren.point.net.engine.LocationResultHandler
import au.com.melmeren.point.net.engine.ProjectConfig
import au.com.melmeren.point.net.engine.ZoneEntryEvent
import au.com.melmeren.point.net.engine.ZoneExitEvent
import au.com.melmeren.point.net.engine.ZoneInfo
import com.google.android.gms.location.LocationResult
import org.robolectric.Shadows.shadowOf
import point.PointStub

/**
 * The start command's part for the location library: starts its backend stand-in and points the
 * library at it, runs WorkManager as the device does, and reports the zone broadcasts that a
 * GeoTriggeringEventReceiver of the app gets. Steps (see [StartSession]):
 * - `work:CLASS[,KEY=VALUE...]` runs the worker class with that input data (true/false are
 *   booleans) and reports how it ended;
 * - `broadcast:ACTION[,KEY=VALUE...]` delivers a broadcast within the app as the system would, with
 *   string extras; `location=LAT;LON[;TIME_MS]` adds a fused location result, as the location
 *   service delivers it to LocationUpdatesReceiver.
 */
class LocationLibrary(private val app: Application, private val report: (String) -> Unit) {
    /**
     * The stub starts when the instance is built; its URL and project id feed the config in init.
     */
    private val stub = PointStub.start()

    private val receiver = object : GeoTriggeringEventReceiver() {
        // Each zone appears as name (id), joined with ", ".
        override fun onZonesReceived(zones: List<ZoneInfo>, context: Context) =
            report("zones: " + zones.joinToString { "${it.zoneName} (${it.zoneId})" })

        override fun onZoneEntry(zoneEntryEvent: ZoneEntryEvent, context: Context) = zoneEntryEvent.run {
            // One line per entry, giving the zone, the fence, the coordinates and whether exit is
            // enabled.
            report("zone entry: ${zoneInfo.zoneName} (${zoneInfo.zoneId}), fence ${fenceInfo.name}, " +
                    "at ${locationInfo.getLatitude()},${locationInfo.getLongitude()}, exit enabled $isExitEnabled")
        }

        override fun onZoneExit(zoneExitEvent: ZoneExitEvent, context: Context) = zoneExitEvent.run {
            // The dwell time is printed as minutes.
            report("zone exit: ${zoneInfo.zoneName} (${zoneInfo.zoneId}), fence ${fenceInfo.name}, dwell $dwellTime min")
        }
    }

    init {
        // The config is set before any worker runs, so the library's requests go to the stub.
        ProjectConfig.getInstance(app).apply {
            serverUrl = stub.baseUrl
            projectId = stub.projectId
        }
        stub.onRequest = { report("request: $it") }
        // SynchronousExecutor runs work on the thread that submits it. It is set up here, before
        // runWorker first calls WorkManager.getInstance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The receiver is not exported, so only broadcasts sent from within the app reach it.
        app.registerReceiver(receiver, IntentFilter(LocationResultHandler.ACTION_GEOTRIGGER), Context.RECEIVER_NOT_EXPORTED)
    }

    fun stop() = stub.stop()

    fun runWorker(argument: String) {
        // For example, "a.b.SyncWorker,force=true,id=7" runs a.b.SyncWorker with force as the
        // boolean true and id as the string "7", then reports "work SyncWorker: SUCCEEDED" if it
        // succeeds.
        val (name, input) = parse(argument)
        val data = Data.Builder()
        input.forEach { (key, value) -> if (value == "true" || value == "false") data.putBoolean(key, value.toBoolean()) else data.putString(key, value) }
        val request = OneTimeWorkRequest.Builder(Class.forName(name).asSubclass(ListenableWorker::class.java))
            .setInputData(data.build()).build()
        val workManager = WorkManager.getInstance(app)
        // get blocks until the request has been enqueued.
        workManager.enqueue(request).result.get()
        // Marks the work's constraints as met, so constrained work can run under the test driver.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(request.id)
        var info = workManager.getWorkInfoById(request.id).get()!!
        val deadline = System.currentTimeMillis() + 60_000
        // Polls every 20 ms, idling the main looper each time, until one of three things happens:
        // the work finishes, it is back in ENQUEUED after at least one attempt (a retry), or 60 s
        // pass.
        while (!info.state.isFinished && !(info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0) &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            info = workManager.getWorkInfoById(request.id).get()!!
        }
        // Any ENQUEUED end state reads as RETRY, including one where no attempt ran before the
        // deadline.
        val state = if (info.state == WorkInfo.State.ENQUEUED) "RETRY" else info.state.name
        report("work ${name.substringAfterLast('.')}: $state")
    }

    fun broadcast(argument: String) {
        val (action, extras) = parse(argument)
        // setPackage limits delivery to receivers in the app itself.
        val intent = Intent(action).setPackage(app.packageName)
        extras.forEach { (key, value) ->
            if (key == "location") {
                // For example, "35.6;139.7;1700000000000" gives latitude 35.6, longitude 139.7 and
                // that time in ms; with only two parts, the time is now.
                val parts = value.split(';')
                val location = Location("fused").apply {
                    latitude = parts[0].toDouble()
                    longitude = parts[1].toDouble()
                    time = parts.getOrNull(2)?.toLong() ?: System.currentTimeMillis()
                    accuracy = 10f
                }
                // Every location key writes under this same extra name, so a later location
                // replaces an earlier one.
                intent.putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location)))
            } else {
                intent.putExtra(key, value)
            }
        }
        app.sendBroadcast(intent)
        // Idles the main looper so the receivers run, along with whatever they post, before the
        // step returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun parse(argument: String): Pair<String, List<Pair<String, String>>> {
        val parts = argument.split(',')
        // Splits on every comma, then each pair on its first '=': "k=a=b" gives key k with value
        // "a=b". A pair without '=' throws, and values cannot contain commas.
        return parts[0] to parts.drop(1).map { it.split('=', limit = 2).let { (key, value) -> key to value } }
    }
}
