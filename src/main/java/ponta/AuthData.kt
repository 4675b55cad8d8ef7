package ponta

/** What the Ponta authorization page hands back on its redirect: the code and the state sent with it. */
data class AuthData(val code: String, val state: String?)
