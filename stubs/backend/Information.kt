/*
 * Stand-in area of the backend stub (see BackendStub.kt): the member API's notices and push-token
 * registration.
 * - GET consols/information: the notices whose period holds the current time, newest start first
 *   (seed/consols/information.json holds them all).
 * - GET information/{id}: the notice's page (the app's InformationUrlHelper points here): the notice.
 * - POST consols/devices with DeviceIdJson {device_id, push_token}: keeps the device's token and
 *   answers FcmIdResponseJson {device: {user_id, push_token, updatedate, createdate}}.
 */
package backend

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

class Information(private val stub: BackendStub) {
    @Suppress("UNCHECKED_CAST")
    val notices: MutableList<Map<String, Any?>> =
        (stub.seed("consols/information.json") as List<Map<String, Any?>>? ?: emptyList()).toMutableList()

    /** device id to its registration: push token, first and last registration time. */
    val devices = LinkedHashMap<String, Map<String, String>>()

    init {
        stub.route("GET", "consols/information") {
            val now = now()
            val current = notices
                .filter { OffsetDateTime.parse(it["starts_at"] as String) <= now && now <= OffsetDateTime.parse(it["ends_at"] as String) }
                .sortedByDescending { OffsetDateTime.parse(it["starts_at"] as String) }
            BackendStub.Response.ok(mapOf("information" to current))
        }
        stub.route("GET", "information/{id}") { request ->
            notices.firstOrNull { it["id"] == request.params["id"] }?.let { BackendStub.Response.ok(it) }
                ?: BackendStub.Response.notFound()
        }
        stub.route("POST", "consols/devices") { request ->
            @Suppress("UNCHECKED_CAST")
            val body = request.body?.let { stub.fromJson(it) } as? Map<String, Any?>
            val deviceId = body?.get("device_id") as? String
            val token = body?.get("push_token") as? String
            if (deviceId.isNullOrEmpty() || token.isNullOrEmpty()) {
                return@route BackendStub.Response(400, mapOf("error" to "device_id and push_token are required"))
            }
            val now = now().toString()
            val device = mapOf(
                "user_id" to deviceId,
                "push_token" to token,
                "updatedate" to now,
                "createdate" to (devices[deviceId]?.get("createdate") ?: now),
            )
            devices[deviceId] = device
            BackendStub.Response.ok(mapOf("device" to device))
        }
    }

    private fun now() = OffsetDateTime.now(ZoneOffset.ofHours(9)).truncatedTo(ChronoUnit.SECONDS)
}
