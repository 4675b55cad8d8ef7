/*
 * Stand-in area of the backend stub (see BackendStub.kt): the member API, consols/, for the
 * member the app signs in as, and the images of the member page designs (seed/images/). State:
 * the member's account, Ponta points, mile records and past monthly places, the mileage stages,
 * the period, the leaderboard's month and the other members' miles; seeded from
 * seed/consols/member.json. Miles, stage, next stage and places are computed from the records and
 * the other members on each request.
 */
package backend

import java.time.LocalDate
import java.time.LocalDateTime

class Member(private val stub: BackendStub) {
    @Suppress("UNCHECKED_CAST")
    private val seed = stub.seed("consols/member.json") as Map<String, Any?>

    /** The member's account (the `userbase` fields); other areas may change it. */
    @Suppress("UNCHECKED_CAST")
    val account: MutableMap<String, Any?> = LinkedHashMap(seed["account"] as Map<String, Any?>)
    var pontaPoint: Int = (seed["ponta_point"] as Number).toInt()
    @Suppress("UNCHECKED_CAST")
    val records: MutableList<Map<String, Any?>> = ArrayList(seed["miles"] as List<Map<String, Any?>>)
    @Suppress("UNCHECKED_CAST")
    val others: MutableList<Map<String, Any?>> = ArrayList(seed["others"] as List<Map<String, Any?>>)
    @Suppress("UNCHECKED_CAST")
    private val stages = (seed["stages"] as List<Map<String, Any?>>).sortedBy { it.int("lower") }
    @Suppress("UNCHECKED_CAST")
    private val rankingHistory = seed["ranking_history"] as List<Map<String, Any?>>
    private val periodStart = LocalDate.parse(seed["period_starts_on"] as String)
    private val periodEnd = LocalDate.parse(seed["period_ends_on"] as String)
    /** The month ("yyyy-MM") the monthly leaderboard counts. */
    private val rankingMonth = seed["ranking_month"] as String

    private val membershipId get() = account["membership_id"] as String

    init {
        stub.route("GET", "consols/userbase") { BackendStub.Response.ok(mapOf("userbase" to account)) }
        stub.route("GET", "consols/qr_code") { BackendStub.Response.ok(mapOf("qr_code" to "QR$membershipId")) }
        stub.route("GET", "consols/link_status") {
            BackendStub.Response.ok(mapOf("link_status" to if (account["colonel_club_user_id"] != null) "linked" else "unlinked"))
        }
        stub.route("GET", "consols/ponta/point") {
            BackendStub.Response.ok(mapOf("point" to if (account["ponta_no"] != null) pontaPoint else null))
        }
        // The member page designs' images (their URLs in the master data are relative to the server).
        stub.route("GET", "images/{name}") { request ->
            javaClass.getResourceAsStream("/backend/seed/images/${request.params["name"]}")?.use { BackendStub.Response.ok(it.readBytes()) }
                ?: BackendStub.Response.notFound()
        }
        stub.route("GET", "consols/mileage") { BackendStub.Response.ok(mapOf("user" to mileage())) }
        stub.route("GET", "consols/mileage/history") { request ->
            val period = request.query["period"] ?: "current"
            val (from, to) = when (period) {
                "current" -> periodStart to periodEnd
                "previous" -> periodStart.minusDays(1 + periodEnd.toEpochDay() - periodStart.toEpochDay()) to periodStart.minusDays(1)
                else -> return@route BackendStub.Response(400, mapOf("error" to "unknown period $period"))
            }
            BackendStub.Response.ok(mapOf("user_miles" to records.filter { LocalDate.parse(it["issue_date"] as String) in from..to }.map(::userMile)))
        }
        // Before consols/ranking/{frequency}, which would take "history" for a frequency.
        stub.route("GET", "consols/ranking/history") {
            BackendStub.Response.ok(mapOf("user" to mileage(), "ranking" to rankingHistory))
        }
        stub.route("GET", "consols/ranking/{frequency}") { request ->
            val key = when (request.params["frequency"]) {
                "monthly" -> "month_mile"
                "total" -> "total_mile"
                else -> return@route BackendStub.Response.notFound()
            }
            val month = records.filter { it["issue_date"].toString().startsWith(rankingMonth) }.sumOf { it.int("mile") }
            val me = mapOf("membership_id" to membershipId, "month_mile" to month, "total_mile" to mileage()["total_mile"])
            val users = (others + me).sortedByDescending { it.int(key) }
            val ranked = users.map { user ->
                mapOf(
                    "user_uuid" to "uuid-${user["membership_id"]}",
                    "relationship_user" to "user-${user["membership_id"]}",
                    "membership_id" to user["membership_id"],
                    "rank" to 1 + users.count { it.int(key) > user.int(key) },
                    "mile" to user.int(key),
                    "created_at" to NOW, "updated_at" to NOW,
                )
            }
            BackendStub.Response.ok(mapOf("users" to ranked.drop(request.query["offset"]?.toInt() ?: 0)))
        }
    }

    /** The member's mileage: miles of the period's records and of all of them, and the stages. */
    fun mileage(): Map<String, Any?> {
        val current = records.filter { LocalDate.parse(it["issue_date"] as String) in periodStart..periodEnd }.sumOf { it.int("mile") }
        val total = records.sumOf { it.int("mile") }
        val stage = stages.last { it.int("lower") <= current }
        return mapOf(
            "uuid" to account["mileage_uuid"], "relationship_user" to "user-$membershipId", "membership_id" to membershipId,
            "total_mile" to total, "current_mile" to current,
            "starts_at" to "${periodStart}T00:00:00", "ends_at" to "${periodEnd}T23:59:59", "status" to 1,
            "created_at" to NOW, "updated_at" to NOW, "operation_member" to "system",
            "stage" to stage(stage), "next_stage" to stages.getOrNull(stages.indexOf(stage) + 1)?.let(::stage),
        )
    }

    private fun stage(stage: Map<String, Any?>) = stage + mapOf(
        "id" to stages.indexOf(stage) + 1, "lower" to stage.int("lower"),
        "created_at" to NOW, "updated_at" to NOW, "operation_member" to "system",
    )

    private fun userMile(record: Map<String, Any?>) = record + mapOf(
        "user_uuid" to account["mileage_uuid"], "mile" to record.int("mile"), "type" to record.int("type"), "show" to record.int("show"),
        "created_at" to NOW, "updated_at" to NOW, "operation_member" to "system",
    )

    private fun Map<String, Any?>.int(key: String) = (this[key] as Number).toInt()

    private companion object {
        val NOW: String = LocalDateTime.now().withNano(0).toString()
    }
}
