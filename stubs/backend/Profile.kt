/*
 * Stand-in area of the backend stub (see BackendStub.kt): the member API's account endpoints,
 * consols/: the club profile (read and changed), the shops a member can choose, the change of the
 * e-mail address and the LINE link. Seeded from seed/consols/profile.json. A change of address
 * gets a verifier and a six-digit code, "sent" to the new address: kept in [sentCodes]; the code
 * with its verifier changes the address. A LINE link records the token's user on the account.
 */
package backend

import java.util.UUID

class Profile(private val stub: BackendStub) {
    @Suppress("UNCHECKED_CAST")
    private val seed = stub.seed("consols/profile.json") as Map<String, Any?>

    /** The club profile, as the member API answers it. */
    @Suppress("UNCHECKED_CAST")
    val profile: MutableMap<String, Any?> = LinkedHashMap(seed["profile"] as Map<String, Any?>)
    @Suppress("UNCHECKED_CAST")
    private val shops = seed["shops"] as List<Map<String, Any?>>
    private val pending = LinkedHashMap<String, PendingEmail>()

    /** The codes sent so far, by the address they went to; the last one is the one that counts. */
    val sentCodes: MutableMap<String, String> = LinkedHashMap()

    private class PendingEmail(val current: String, val new: String, var code: String)

    init {
        stub.route("GET", "consols/colonel_club/profile") { BackendStub.Response.ok(profile) }
        stub.route("PATCH", "consols/colonel_club/profile") { request ->
            val changes = request.json() ?: return@route BackendStub.Response(400, mapOf("error" to "no body"))
            val unknown = changes.keys - setOf("anniversaries", "birthday", "nickname", "sex", "prefecture", "shops")
            if (unknown.isNotEmpty()) return@route BackendStub.Response(400, mapOf("error" to "unknown fields $unknown"))
            changes.forEach { (key, value) -> if (value != null) profile[key as String] = value }
            BackendStub.Response.ok(mapOf("status" to "ok"))
        }
        stub.route("GET", "consols/colonel_club/shops") { BackendStub.Response.ok(shops) }
        stub.route("POST", "consols/colonel_club/emails") { request ->
            val body = request.json()
            val current = body?.get("current_email") as? String
            val new = body?.get("new_email") as? String
            if (current == null || new == null || !new.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
                return@route BackendStub.Response(400, mapOf("error" to "invalid address"))
            }
            if (emails().none { it["email"] == current }) return@route BackendStub.Response(400, mapOf("error" to "not the current address"))
            // Asking again for the same change sends a new code under the same verifier.
            val verifier = pending.entries.firstOrNull { it.value.current == current && it.value.new == new }?.key
                ?: UUID.randomUUID().toString()
            val code = "%06d".format((0..999_999).random())
            pending[verifier] = PendingEmail(current, new, code)
            sentCodes.remove(new)
            sentCodes[new] = code
            BackendStub.Response.ok(mapOf("verifier" to verifier))
        }
        stub.route("POST", "consols/colonel_club/emails/verify") { request ->
            val body = request.json()
            val change = pending[body?.get("verifier")]
            if (change == null || change.code != body?.get("code")) {
                return@route BackendStub.Response(400, mapOf("error" to "wrong code"))
            }
            pending.remove(body["verifier"])
            val emails = emails()
            val index = emails.indexOfFirst { it["email"] == change.current }
            profile["emails"] = emails.mapIndexed { i, email -> if (i == index) email + ("email" to change.new) else email }
            BackendStub.Response.ok(mapOf("email" to change.new))
        }
        stub.route("POST", "consols/line/{membershipId}") { request ->
            val token = request.json()?.get("line_access_token") as? String
            if (token.isNullOrEmpty()) return@route BackendStub.Response(400, mapOf("error" to "no token"))
            lineLink(request, "line-" + UUID.nameUUIDFromBytes(token.toByteArray()))
        }
        stub.route("DELETE", "consols/line/{membershipId}") { request -> lineLink(request, null) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun emails() = profile["emails"] as List<Map<String, Any?>>

    private fun BackendStub.Request.json() = body?.let(stub::fromJson) as? Map<*, *>

    /** Sets (or clears) the LINE user of the member's account; answers the account. */
    private fun lineLink(request: BackendStub.Request, lineUserId: String?): BackendStub.Response {
        val account = stub.member.account
        if (request.params["membershipId"] != account["membership_id"]) return BackendStub.Response.notFound()
        account["line_user_id"] = lineUserId
        return BackendStub.Response.ok(mapOf("userbase" to account))
    }
}
