/*
 * Stand-in area of the backend stub (see BackendStub.kt): the member API's modal notifications,
 * `consols/modals`, which the home screen shows one after another. State: the notifications,
 * seeded from seed/consols/modals.json; a test may change them.
 */
package backend

class Home(stub: BackendStub) {
    @Suppress("UNCHECKED_CAST")
    val modals: MutableList<Map<String, Any?>> =
        ArrayList((stub.seed("consols/modals.json") as Map<String, Any?>)["modals"] as List<Map<String, Any?>>)

    init {
        stub.route("GET", "consols/modals") { BackendStub.Response.ok(mapOf("modals" to modals)) }
    }
}
