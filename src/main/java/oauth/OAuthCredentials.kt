package oauth

/** What the club's sign-in hands back on its callback URL: the request token and its verifier. */
data class OAuthCredentials(val token: String, val verifier: String)
