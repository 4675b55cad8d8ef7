package api

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.ColonelClubLinkInitResponseJson
import jp.co.cymero.infrastructure.api.json.consols.OAuthTokenFormJson
import jp.co.cymero.infrastructure.api.json.consols.UserbaseResponseJson

/**
 * The club sign-in's endpoints of the member API: a request token with the sign-in pages, and the
 * exchange of the token and its verifier, which links the club account and answers the member.
 */
class AuthApi @Inject constructor(private val client: ApiClient) {
    suspend fun linkInit(): ColonelClubLinkInitResponseJson = client.get(LINK_INIT)

    internal suspend fun oauthToken(form: OAuthTokenFormJson): UserbaseResponseJson =
        client.call("POST", "consols/colonel_club/oauth_token", UserbaseResponseJson::class.java, form)

    companion object {
        const val LINK_INIT = "consols/colonel_club/link_init"
        /** The member API's pages that the sign-in ends on: with the credentials, or without. */
        const val CALLBACK = "consols/colonel_club/callback"
        const val FINISH = "consols/colonel_club/finish"
    }
}
