package colonelclub

/**
 * The club sign-in's pages: the one to open ([authorizeUrl]), the callback that brings the token
 * and verifier back ([callbackUrl]) and the page that ends the sign-in without them ([finishUrl]).
 */
data class OAuthUrls(val authorizeUrl: String, val callbackUrl: String, val finishUrl: String)
