/*
 * Plain stand-in for the club's sign-in server (OAuth 1.0a), which can't be had here, with the
 * member API's side of the club sign-in (see BackendStub.kt). `consols/colonel_club/link_init`
 * issues a request token and the addresses of the sign-in pages on this server; the pages
 * (`colonel_club/authorize` to log in, `colonel_club/signup` to register) link to the member API's
 * callback with the token and a verifier issued for it (or `denied`), to its finish page, and to
 * one of the club's pages that the app opens outside. `consols/colonel_club/oauth_token`
 * exchanges a token and its verifier once: it links the club account to the member's account
 * (the Member area's) and answers that account.
 */
package backend

import java.util.UUID

class ColonelClub(private val stub: BackendStub) {
    /** Request tokens not exchanged yet, with the verifier that the sign-in page gives out. */
    private val verifiers = HashMap<String, String>()

    /** The club account that signs in on the pages. */
    var clubUserId = "cc-20481"

    init {
        stub.route("GET", "consols/colonel_club/link_init") {
            val token = newToken()
            verifiers[token] = newToken()
            BackendStub.Response.ok(
                mapOf(
                    "tmp_oauth_token" to token,
                    "tmp_oauth_token_secret" to newToken(),
                    "login_url" to "${stub.baseUrl}colonel_club/authorize?oauth_token=$token",
                    "signup_url" to "${stub.baseUrl}colonel_club/signup?oauth_token=$token",
                )
            )
        }
        stub.route("GET", "colonel_club/authorize") { request -> page(request, "ログイン", "ログインする") }
        stub.route("GET", "colonel_club/signup") { request -> page(request, "新規会員登録", "登録する") }
        stub.route("POST", "consols/colonel_club/oauth_token") { request ->
            @Suppress("UNCHECKED_CAST")
            val form = stub.fromJson(request.body.orEmpty()) as Map<String, Any?>
            val token = form["oauth_token"] as? String
            if (token == null || verifiers[token] == null || verifiers[token] != form["oauth_verifier"]) {
                return@route BackendStub.Response(401, mapOf("status" to "unauthorized", "error" to "invalid token or verifier"))
            }
            verifiers.remove(token)
            stub.member.account += mapOf(
                "colonel_club_user_id" to clubUserId,
                "colonel_club_oauth_token" to newToken(),
                "colonel_club_oauth_token_secret" to newToken(),
                "device_id" to form["device_id"],
            )
            BackendStub.Response.ok(mapOf("userbase" to stub.member.account))
        }
    }

    private fun page(request: BackendStub.Request, title: String, action: String): BackendStub.Response {
        val token = request.query["oauth_token"]
        val verifier = verifiers[token] ?: return BackendStub.Response(400, mapOf("error" to "unknown oauth_token"))
        val callback = "${stub.baseUrl}consols/colonel_club/callback"
        return BackendStub.Response.html(
            """
            <!DOCTYPE html>
            <html lang="ja"><head><meta charset="utf-8"><title>会員クラブ $title</title></head>
            <body>
            <h1>会員クラブ $title</h1>
            <p><a href="$callback?oauth_token=$token&amp;oauth_verifier=$verifier">$action</a></p>
            <p><a href="$callback?denied=$token">キャンセル</a></p>
            <p><a href="https://club.restaurant.example/reminder">パスワードをお忘れの方</a></p>
            <p><a href="${stub.baseUrl}consols/colonel_club/finish">閉じる</a></p>
            </body></html>
            """.trimIndent()
        )
    }

    private fun newToken() = UUID.randomUUID().toString().replace("-", "")
}
