/*
 * Stand-in area of the backend stub (see BackendStub.kt): the master data, cms/. Each family
 * (whitelist, splash, banner, ...) has its content at cms/<family> and its version under
 * "<family>_version" in cms/master_version. Seeds: seed/cms/master_version.json and one
 * seed/cms/<family>.json per family the app fetches.
 */
package backend

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

class MasterData(private val stub: BackendStub) {
    private val versions = LinkedHashMap<String, OffsetDateTime>()
    private val families = HashMap<String, Any?>()

    init {
        @Suppress("UNCHECKED_CAST")
        (stub.seed("cms/master_version.json") as Map<String, String>).forEach { (key, value) ->
            val family = key.removeSuffix("_version")
            versions[family] = OffsetDateTime.parse(value)
            stub.seed("cms/$family.json")?.let { families[family] = it }
        }
        stub.route("GET", "cms/master_version") {
            BackendStub.Response.ok(versions.entries.associate { (family, version) -> "${family}_version" to version.toString() })
        }
        stub.route("GET", "cms/{family}") { request ->
            val family = request.params.getValue("family")
            if (family in families) BackendStub.Response.ok(families[family]) else BackendStub.Response.notFound()
        }
    }

    /** Replaces a family's content, as the CMS does on publishing; its version moves forward. */
    fun publish(family: String, content: Any?) = synchronized(stub) {
        families[family] = content
        val now = OffsetDateTime.now(ZoneOffset.ofHours(9)).truncatedTo(ChronoUnit.SECONDS)
        versions[family] = maxOf(now, versions.getValue(family).plusSeconds(1))
    }
}
