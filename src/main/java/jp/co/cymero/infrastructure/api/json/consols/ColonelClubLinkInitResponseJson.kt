/*
 * Holds four optional strings from a link-init response; each defaults to null, so any subset of
 * them may be absent from the JSON.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColonelClubLinkInitResponseJson(
    @Json(name = "tmp_oauth_token")
    val tmpOauthToken: String? = null,

    @Json(name = "tmp_oauth_token_secret")
    val tmpOauthTokenSecret: String? = null,

    @Json(name = "login_url")
    val loginUrl: String? = null,

    @Json(name = "signup_url")
    val signupUrl: String? = null,
)
