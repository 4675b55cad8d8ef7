/*
 * Stand-in for the location library's backend, which can't be had here: one small HTTP server
 * on a free loopback port (JDK com.sun.net.httpserver) serving the endpoints the library calls:
 *   GET  globalconfig/{projectId}    the project's endpoint URLs (all on this server)
 *   GET  config/{projectId}          the project's remote config
 *   POST point/{projectId}           a point request: "rules" (the rules for the zones nearest the
 *                                    device's position) or "dataLog" (kept)
 *   POST notify/{projectId}/notifications   a trigger-event notification (kept)
 * State lives in memory, seeded from stubs/point/seed/project.json; every answer is computed from
 * that state and the request. A test can take the notification endpoint down
 * ([notificationsDown]) to see the library queue and resend.
 */
package point

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

@Suppress("UNCHECKED_CAST")
class PointStub private constructor() {
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private lateinit var server: HttpServer
    private val seed = json.fromJson(javaClass.getResourceAsStream("/point/seed/project.json")!!.reader().readText()) as Map<String, Any?>

    val projectId: String = seed["projectId"] as String
    private val remoteConfig = seed["remoteConfig"] as Map<String, Any?>
    private val zones = seed["zones"] as List<Map<String, Any?>>

    /** What the library sent: rules requests, data logs and notifications, as parsed JSON. */
    val rulesRequests: MutableList<Map<String, Any?>> = Collections.synchronizedList(ArrayList())
    val dataLogs: MutableList<Map<String, Any?>> = Collections.synchronizedList(ArrayList())
    val notifications: MutableList<Map<String, Any?>> = Collections.synchronizedList(ArrayList())

    /** Told of every request once it is answered: "METHOD /path STATUS". */
    @Volatile
    var onRequest: (String) -> Unit = {}

    /** While true, the notification endpoint answers 503. */
    @Volatile
    var notificationsDown = false

    /** The URL the library's server setting is pointed at. */
    val baseUrl: String get() = server.address.let { "http://${it.hostString}:${it.port}/" }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            val path = exchange.requestURI.path.trim('/').split('/')
            val request = exchange.requestBody.use { it.reader().readText() }.ifEmpty { null }
                ?.let { json.fromJson(it) as Map<String, Any?> }
            val known = path.getOrNull(1) == projectId
            when {
                !known -> 404 to mapOf("error" to "unknown project")
                exchange.requestMethod == "GET" && path.size == 2 && path[0] == "globalconfig" -> 200 to mapOf(
                    "pointApiUrl" to "${baseUrl}point/$projectId",
                    "notificationUrl" to "${baseUrl}notify/$projectId",
                    "sdkConfigUrl" to "${baseUrl}config")
                exchange.requestMethod == "GET" && path.size == 2 && path[0] == "config" -> 200 to remoteConfig
                exchange.requestMethod == "POST" && path.size == 2 && path[0] == "point" && request != null -> point(request)
                exchange.requestMethod == "POST" && path == listOf("notify", projectId, "notifications") && request != null ->
                    if (notificationsDown) 503 to mapOf("error" to "unavailable")
                    else 200.also { notifications += request } to mapOf("received" to notifications.size)
                else -> 404 to mapOf("error" to "not found")
            }
        } catch (e: Exception) {
            500 to mapOf("error" to e.toString())
        }
        onRequest("${exchange.requestMethod} ${exchange.requestURI.path} $status")
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun point(request: Map<String, Any?>): Pair<Int, Any?> = when (request["requestType"]) {
        "dataLog" -> 200.also { dataLogs += request["remoteDeviceDataLogEntry"] as Map<String, Any?> } to mapOf("received" to dataLogs.size)
        "rules" -> 200.also { rulesRequests += request } to rules(request)
        else -> 400 to mapOf("error" to "unknown requestType")
    }

    /**
     * One rule per zone: it checks in to the zone (and out, when the zone says so) while the device
     * is in any of its fences. Zones come nearest first, as many as fit in
     * maxNumberOfFencesToReturn, and only those within radius metres when it is above 0.
     */
    private fun rules(request: Map<String, Any?>): Map<String, Any?> {
        val position = request["currentDevicePosition"] as Map<String, Any?>
        val lat = (position["latitude"] as Number).toDouble()
        val lon = (position["longitude"] as Number).toDouble()
        val limit = (request["maxNumberOfFencesToReturn"] as Number).toInt()
        val radius = (request["radius"] as Number? ?: 0).toDouble()
        fun distance(fence: Map<String, Any?>) =
            metres(lat, lon, (fence["latitude"] as Number).toDouble(), (fence["longitude"] as Number).toDouble())
        var count = 0
        val chosen = zones
            .map { zone -> zone to (zone["fences"] as List<Map<String, Any?>>).minOf(::distance) }
            .filter { radius <= 0 || it.second <= radius }
            .sortedBy { it.second }
            .map { it.first }
            .takeWhile { zone -> (count + (zone["fences"] as List<*>).size <= limit).also { if (it) count += (zone["fences"] as List<*>).size } }
        val now = date(Date())
        return mapOf(
            "version" to mapOf("major" to 1, "minor" to 0, "revision" to 0),
            "rulesSet" to mapOf(
                "id" to "ruleset-$count-${chosen.joinToString("-") { (it["zoneId"] as String).take(8) }}",
                "creationTime" to now,
                "validDateRange" to mapOf("start" to now, "interval" to 86400.0),
                "rules" to chosen.map { zone -> rule(zone, now) }))
    }

    private fun rule(zone: Map<String, Any?>, now: String) = mapOf(
        "name" to zone["zoneName"],
        "actions" to listOf(
            mapOf("actionType" to "zoneCheckInOut", "checkOut" to zone["checkOut"], "notifyApplication" to true,
                "zoneId" to zone["zoneId"], "zoneName" to zone["zoneName"], "zoneDescription" to zone["zoneDescription"]),
            mapOf("actionType" to "applicationNotification", "customData" to zone["customData"])),
        "filter" to mapOf("filterType" to "composite", "operator" to "OR", "name" to zone["zoneName"],
            "filters" to (zone["fences"] as List<Map<String, Any?>>).map { fence ->
                mapOf("filterType" to "fence", "fence" to mapOf(
                    "id" to fence["id"], "name" to fence["name"], "lastUpdateTime" to now, "creationTime" to now,
                    "geometry" to mapOf("geometryType" to "circle", "radius" to fence["radius"],
                        "center" to mapOf("latitude" to fence["latitude"], "longitude" to fence["longitude"]))))
            }))

    private fun date(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private fun metres(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val h = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * 6371008.8 * asin(min(1.0, sqrt(h)))
    }

    companion object {
        /** Seeds the state and starts the server on a free loopback port. */
        fun start(): PointStub = PointStub().apply {
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/") { handle(it) }
            server.start()
        }
    }
}
