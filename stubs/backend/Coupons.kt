/*
 * Stand-in area of the backend stub (see BackendStub.kt): the member API's coupons, consols/.
 * The member's coupons are seeded from seed/consols/coupons.json. Using a one-time or gift coupon
 * (putting it in the cart) takes one from its count and starts its validity; a gift coupon's page
 * is issued once per coupon and kept. Categories are master data (seed/cms/coupon_category.json).
 * A test can take the coupon list down ([down]).
 */
package backend

import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID

class Coupons(private val stub: BackendStub) {
    private val coupons: List<MutableMap<String, Any?>>
    private val uses = LinkedHashMap<String, Map<String, Any?>>()
    private val gifts = LinkedHashMap<String, String>()

    /** While true, the coupon list gets no answer. */
    @Volatile
    var down = false

    init {
        @Suppress("UNCHECKED_CAST")
        coupons = ((stub.seed("consols/coupons.json") as Map<String, Any?>)["coupons"] as List<Map<String, Any?>>).map { it.toMutableMap() }
        stub.route("GET", "consols/coupons") { if (down) BackendStub.Response.refused else BackendStub.Response.ok(coupons) }
        stub.route("POST", "consols/coupons/use") { request -> use(couponOf(request)) }
        stub.route("POST", "consols/coupons/gift") { request -> gift(couponOf(request)) }
    }

    /** The uses made so far, by coupon id. */
    fun uses(): Map<String, Map<String, Any?>> = synchronized(stub) { HashMap(uses) }

    private fun couponOf(request: BackendStub.Request): MutableMap<String, Any?>? {
        val id = (request.body?.let(stub::fromJson) as? Map<*, *>)?.get("coupon_id")
        return coupons.firstOrNull { it["id"] == id }
    }

    private fun failure(coupon: MutableMap<String, Any?>?, vararg types: String): BackendStub.Response? = when {
        coupon == null -> BackendStub.Response.notFound()
        coupon["type"] !in types -> BackendStub.Response(400, mapOf("error" to "coupon type ${coupon["type"]}"))
        OffsetDateTime.parse(coupon["ends_at"] as String).isBefore(OffsetDateTime.now()) -> BackendStub.Response(410, mapOf("error" to "expired"))
        else -> null
    }

    private fun use(coupon: MutableMap<String, Any?>?): BackendStub.Response {
        failure(coupon, "one_time_use", "sb_gift")?.let { return it }
        val count = (coupon!!["count"] as? Number)?.toInt() ?: 1
        if (count <= 0) return BackendStub.Response(410, mapOf("error" to "used"))
        if (coupon["type"] == "sb_gift" && coupon["id"] !in gifts) return BackendStub.Response(400, mapOf("error" to "gift not received"))
        coupon["count"] = count - 1
        val now = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS)
        val use = mapOf(
            "user_id" to "member",
            "coupon_id" to coupon["id"],
            "status" to 1,
            "createdate" to now.toString(),
            "updatedate" to now.toString(),
            "expired_date" to now.plusMinutes(VALID_MINUTES).toString(),
        )
        uses[coupon["id"] as String] = use
        return BackendStub.Response.ok(mapOf("coupon" to use))
    }

    private fun gift(coupon: MutableMap<String, Any?>?): BackendStub.Response {
        failure(coupon, "sb_gift")?.let { return it }
        val id = coupon!!["id"] as String
        val url = gifts.getOrPut(id) { "${stub.baseUrl}gift/$id/${UUID.randomUUID()}" }
        return BackendStub.Response.ok(mapOf("url" to url))
    }

    private companion object {
        const val VALID_MINUTES = 15L
    }
}
