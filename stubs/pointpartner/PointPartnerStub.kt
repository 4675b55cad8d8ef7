/*
 * Stand-in for the points-partner server (IdInformation and PointPartner APIs), which can't be
 * had here: a small HTTP server (JDK com.sun.net.httpserver) on a free loopback port, which the
 * app's `point_partner_domain` setting is pointed at, answering the four requests of jp/co/valvilio from their
 * parameters. A request without a usable "OAuth2 <token>" is refused with 401 and the
 * error/error_description pair; a PointPartner request with bad parameters gets data[0].result_code
 * other than "0" ("1" a missing parameter, "2" a client clock more than five minutes off).
 */
package pointpartner

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PointPartnerStub private constructor(private val server: HttpServer) {
    private val gson = Gson()
    private var barcodesIssued = 0

    /** Subscriptions granted, as "token magazine_id/subscription_id". */
    val subscriptions: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())

    val domain: String get() = server.address.let { "http://${it.hostString}:${it.port}/" }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.use { it.reader().readText() }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("OAuth2 ")
        val (status, answer) = try {
            answer(exchange, token, body)
        } catch (e: Exception) {
            400 to mapOf("error" to "invalid_request", "error_description" to e.toString())
        }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(exchange: HttpExchange, token: String?, body: String): Pair<Int, Any> =
        synchronized(this) {
            when {
                token.isNullOrBlank() || token == "null" ->
                    401 to mapOf("error" to "invalid_token", "error_description" to "アクセストークンが無効です")
                else -> when (exchange.requestURI.path.removePrefix("/")) {
                    "engine/api/IdInformation/GetEncryptedEasyId/20140617" -> 200 to mapOf("easyId" to hash("easyId:$token").take(32))
                    "engine/api/PointPartner/OneTimeBarcode/20170515" -> 200 to barcode(token, form(body))
                    "engine/api/PointPartner/MailMagazinePermission/20140701" -> 200 to mailMagazine(token, form(body))
                    "engine/api/PointPartner/CompatibilityCheck/20150525" -> 200 to compatibility(JsonParser.parseString(body).asJsonObject)
                    else -> 404 to mapOf("error" to "not_found", "error_description" to exchange.requestURI.path)
                }
            }
        }

    private fun barcode(token: String, params: Map<String, String>): Map<String, Any> {
        val required = listOf("app-id", "app-ver", "app-key", "client-clock", "client-type", "client-app-installation-id")
        if (required.any { params[it].isNullOrEmpty() }) return result("1")
        val clock = OffsetDateTime.parse(params.getValue("client-clock"), CLOCK)
        if (abs(java.time.Duration.between(clock, OffsetDateTime.now()).toMinutes()) > 5) return result("2")
        val digits = hash("$token|${params["client-app-installation-id"]}|${++barcodesIssued}")
            .filter { it.isDigit() }.padEnd(12, '0').take(12)
        return result("0", "otb_number" to "9$digits", "expires_at" to clock.plusMinutes(5).format(CLOCK))
    }

    private fun mailMagazine(token: String, params: Map<String, String>): Map<String, Any> {
        val entries = Regex("<subscribe><magazine_id>(\\w+)</magazine_id><subscription_id>(\\w+)</subscription_id></subscribe>")
            .findAll(params["mail_magazine_info_list"].orEmpty()).toList()
        if (entries.isEmpty()) return result("1")
        return mapOf("data" to entries.map { entry ->
            val (magazine, subscription) = entry.destructured
            subscriptions += "$token $magazine/$subscription"
            mapOf("result_code" to "0", "magazine_id" to magazine, "subscription_id" to subscription)
        })
    }

    /** "2" fits, "1" fits with a cramped layout, "0" does not run; per orientation of the display. */
    private fun compatibility(request: JsonObject): Map<String, Any> {
        val sdk = request.getAsJsonObject("deviceOSInfo")?.get("sdk")?.asInt ?: 0
        val display = request.getAsJsonObject("deviceDisplayInfo")
        val density = (display?.get("densityDpi")?.asInt ?: 160).coerceAtLeast(1)
        val width = display?.get("widthpx")?.asInt ?: 0
        val height = display?.get("heightpx")?.asInt ?: 0
        val shortDp = min(width, height) * 160 / density
        val longDp = max(width, height) * 160 / density
        fun verdict(dp: Int, needed: Int) = when {
            sdk < 23 -> detail("0", "このOSバージョンには対応していません")
            dp < needed -> detail("1", "画面が小さいため一部が表示されない場合があります")
            else -> detail("2", "ご利用いただけます")
        }
        return mapOf(
            "result_status" to "OK",
            "result_detail" to "sdk=$sdk ${shortDp}x${longDp}dp",
            "portrait" to listOf(verdict(shortDp, 320)),
            "landscape" to listOf(verdict(longDp, 480)),
        )
    }

    private fun detail(compatible: String, message: String) = mapOf("compatible" to compatible, "message" to message)

    private fun result(code: String, vararg fields: Pair<String, String>) =
        mapOf("data" to listOf(mapOf("result_code" to code) + fields))

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
        val (key, value) = (it.split('=', limit = 2) + "").take(2).map { part -> URLDecoder.decode(part, "UTF-8") }
        key to value
    }

    private fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        private val CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")

        /** Starts the server on a free loopback port; [domain] is what the `point_partner_domain` setting is pointed at. */
        fun start(): PointPartnerStub {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return PointPartnerStub(server).apply {
                server.createContext("/") { handle(it) }
                server.start()
            }
        }
    }
}
