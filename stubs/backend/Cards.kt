/*
 * Stand-in area of the backend stub (see BackendStub.kt): the member API's card endpoints, with a
 * plain stand-in for the Ponta partner's authorization server, which can't be had here.
 * The prepaid cards that exist (number, PIN, balance, expiry) and the Ponta card that the
 * partner's page grants are seeded from seed/consols/cards.json; the links are kept in the
 * member's account (the Member area's `kfccard_no`, `ponta_no`).
 * - `consols/kfccard`: POST links the card of a number and PIN (400 when none matches), GET
 *   `/profile` answers the linked card's balance and expiry, DELETE unlinks it (404 when none).
 * - `consols/ponta/link_init` gives the partner's authorization page on this server with a new
 *   state; the page (`ponta/oauth/authorize`) links back to the member API's redirect address
 *   with a code issued for that state, or without a code (cancel). POST `consols/ponta/callback`
 *   takes a code once and links the partner's card; DELETE `consols/ponta` unlinks it.
 */
package backend

import java.net.URLEncoder
import java.util.UUID

class Cards(private val stub: BackendStub) {
    @Suppress("UNCHECKED_CAST")
    private val seed = stub.seed("consols/cards.json") as Map<String, Any?>

    /** The prepaid cards that can be linked: card_number, pin, balance_yen, expiration_date. */
    @Suppress("UNCHECKED_CAST")
    val kfcCards: MutableList<MutableMap<String, Any?>> =
        (seed["kfc_cards"] as List<Map<String, Any?>>).mapTo(ArrayList()) { LinkedHashMap(it) }

    /** The Ponta card that the partner's page grants. */
    var pontaCardNumber = seed["ponta_card_number"] as String

    /** States handed out by link_init, and codes the page issued, not taken yet. */
    private val states = HashSet<String>()
    private val codes = HashSet<String>()

    private val account get() = stub.member.account
    private val redirectUri get() = "${stub.baseUrl}consols/ponta/redirect"

    init {
        stub.route("POST", "consols/kfccard") { request ->
            @Suppress("UNCHECKED_CAST")
            val form = stub.fromJson(request.body.orEmpty()) as? Map<String, Any?>
            val card = kfcCards.firstOrNull { it["card_number"] == form?.get("card_number") && it["pin"] == form?.get("pin") }
                ?: return@route BackendStub.Response(400, mapOf("error" to "invalid card number or pin"))
            account["kfccard_no"] = card["card_number"]
            BackendStub.Response.ok(mapOf("userbase" to account))
        }
        stub.route("GET", "consols/kfccard/profile") {
            val card = linkedKfcCard() ?: return@route BackendStub.Response.notFound()
            BackendStub.Response.ok(
                mapOf("kfc_card_balance_yen" to card["balance_yen"], "kfc_card_expiration_date" to card["expiration_date"])
            )
        }
        stub.route("DELETE", "consols/kfccard") {
            linkedKfcCard() ?: return@route BackendStub.Response.notFound()
            account["kfccard_no"] = null
            BackendStub.Response.ok(mapOf("userbase" to account))
        }
        stub.route("GET", "consols/ponta/link_init") {
            val state = newToken().also { states += it }
            val query = "response_type=code&redirect_uri=${encode(redirectUri)}&state=$state"
            BackendStub.Response.ok(mapOf("auth_url" to "${stub.baseUrl}ponta/oauth/authorize?$query"))
        }
        stub.route("GET", "ponta/oauth/authorize") { request ->
            val state = request.query["state"]
            if (state == null || state !in states || request.query["redirect_uri"] != redirectUri) {
                return@route BackendStub.Response(400, mapOf("error" to "invalid_request"))
            }
            val code = newToken().also { codes += it }
            BackendStub.Response.html(
                """
                <!DOCTYPE html>
                <html lang="ja"><head><meta charset="utf-8"><title>Ponta 連携</title></head>
                <body>
                <h1>Pontaカード連携</h1>
                <p>Pontaカード ${pontaCardNumber.takeLast(4)} をアプリに連携します。</p>
                <p><a href="$redirectUri?code=$code&amp;state=$state">連携する</a></p>
                <p><a href="$redirectUri?error=access_denied&amp;state=$state">キャンセル</a></p>
                </body></html>
                """.trimIndent()
            )
        }
        stub.route("POST", "consols/ponta/callback") { request ->
            @Suppress("UNCHECKED_CAST")
            val code = (stub.fromJson(request.body.orEmpty()) as? Map<String, Any?>)?.get("code") as? String
            if (code == null || !codes.remove(code)) return@route BackendStub.Response(400, mapOf("error" to "invalid code"))
            account["ponta_no"] = pontaCardNumber
            BackendStub.Response.ok(mapOf("userbase" to account))
        }
        stub.route("DELETE", "consols/ponta") {
            account["ponta_no"] ?: return@route BackendStub.Response.notFound()
            account["ponta_no"] = null
            BackendStub.Response.ok(mapOf("userbase" to account))
        }
    }

    private fun linkedKfcCard() = kfcCards.firstOrNull { it["card_number"] == account["kfccard_no"] }

    private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")

    private fun newToken() = UUID.randomUUID().toString().replace("-", "")
}
