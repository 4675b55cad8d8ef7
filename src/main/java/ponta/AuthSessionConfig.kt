package ponta

/** The Ponta authorization page to open, and the address it sends the member back to. */
data class AuthSessionConfig(val redirectUri: String?, val authUrl: String)
