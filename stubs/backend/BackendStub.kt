/*
 * Stand-in for the app's backend, which can't be had here: one small HTTP server on a loopback
 * port (JDK com.sun.net.httpserver) serving the master data (cms/) and the member API (consols/)
 * exactly as the app's API client (api.ApiClient) calls them. State lives in memory, seeded from
 * the JSON files under stubs/backend/seed/; every answer is computed from that state and the
 * request, and a write is kept and read back.
 *
 * Adding endpoints: an area has its own file here (MasterData.kt is one) holding its state and an
 * `install()` that registers `stub.route("METHOD", "path/{param}") { request -> ... }` handlers;
 * construct it in the area list below. Its seed files go under seed/.
 */
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class BackendStub private constructor() {
    val moshi: Moshi = Moshi.Builder().build()
    private val json = moshi.adapter(Any::class.java).serializeNulls()
    private val routes = ArrayList<Route>()
    private lateinit var server: HttpServer

    /** Every request served, as "METHOD path", oldest first. */
    val received: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** Told of every request once it is answered: "METHOD /path STATUS". */
    @Volatile
    var onRequest: (String) -> Unit = {}

    // The areas, one line each.
    val master = MasterData(this)
    val member = Member(this)
    val coupons = Coupons(this)
    val colonelClub = ColonelClub(this)
    val home = Home(this)
    val information = Information(this)
    val cards = Cards(this)
    val profile = Profile(this)

    /** The URL the app's base-URL setting is pointed at. */
    val baseUrl: String get() = server.address.let { "http://${it.hostString}:${it.port}/" }

    fun route(method: String, path: String, handler: (Request) -> Response) {
        routes += Route(method, path.trim('/').split('/'), handler)
    }

    /** The parsed content of seed/[name] (maps, lists, strings, numbers), or null without one. */
    fun seed(name: String): Any? =
        javaClass.getResourceAsStream("/backend/seed/$name")?.use { json.fromJson(it.reader().readText()) }

    fun toJson(value: Any?): String = json.toJson(value)

    fun fromJson(text: String): Any? = json.fromJson(text)

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val response = try {
            val path = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (key, value) = (it.split('=', limit = 2) + "").take(2).map { part -> URLDecoder.decode(part, "UTF-8") }
                key to value
            }
            received += "${exchange.requestMethod} ${path.joinToString("/")}"
            val body = exchange.requestBody.use { it.reader().readText() }.ifEmpty { null }
            val matches = routes.mapNotNull { route -> route.match(path)?.let { route to it } }
            val match = matches.firstOrNull { it.first.method == exchange.requestMethod }
            when {
                match != null -> synchronized(this) {
                    match.first.handler(Request(exchange.requestMethod, path.joinToString("/"), match.second, query, exchange.requestHeaders, body))
                }
                matches.isEmpty() -> Response.notFound()
                else -> Response(405, mapOf("error" to "method not allowed"))
            }
        } catch (e: Exception) {
            Response(500, mapOf("error" to e.toString()))
        }
        if (response === Response.refused) {
            exchange.close()
            return
        }
        // Text goes out as JSON or as it is for another content type; a ByteArray body (a file) as it is.
        val bytes = (response.body as? ByteArray)
            ?: (if (response.contentType == JSON) response.body?.let(::toJson) ?: "" else response.body.toString()).toByteArray()
        onRequest("${exchange.requestMethod} ${exchange.requestURI.path} ${response.status}")
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class Route(val method: String, val segments: List<String>, val handler: (Request) -> Response) {
        fun match(path: List<String>): Map<String, String>? {
            if (path.size != segments.size) return null
            val params = HashMap<String, String>()
            segments.zip(path).forEach { (segment, part) ->
                if (segment.startsWith("{")) params[segment.trim('{', '}')] = part
                else if (segment != part) return null
            }
            return params
        }
    }

    class Request(
        val method: String,
        val path: String,
        val params: Map<String, String>,
        val query: Map<String, String>,
        val headers: Map<String, List<String>>,
        val body: String?,
    )

    /** An answer: [body] as JSON, or as it is for another [contentType] (a page's HTML). */
    class Response(val status: Int, val body: Any?, val contentType: String = JSON) {
        companion object {
            fun ok(body: Any?) = Response(200, body)
            fun html(page: String) = Response(200, page, "text/html; charset=utf-8")
            fun notFound() = Response(404, mapOf("error" to "not found"))

            /** No answer: the connection is closed, as by a server that is down. */
            val refused = Response(0, null)
        }
    }

    companion object {
        const val JSON = "application/json; charset=utf-8"

        /** Seeds the areas and starts the server on a free loopback port. */
        fun start(): BackendStub = BackendStub().apply {
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/") { handle(it) }
            server.start()
        }
    }
}
