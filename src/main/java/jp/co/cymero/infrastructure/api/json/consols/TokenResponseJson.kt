/*
 * Holds the fields of a token response, each mapped from its snake_case JSON key. Every field is a
 * non-null String with no default, so decoding needs every key present and non-null.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use TokenResponseJsonJsonAdapter instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class TokenResponseJson(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "at_hash") val atHash: String,
    @Json(name = "aud") val aud: String,
    @Json(name = "auth_time") val authTime: String,
    @Json(name = "exp") val exp: String,
    @Json(name = "expires") val expires: String,
    @Json(name = "iat") val iat: String,
    @Json(name = "id_token") val idToken: String,
    @Json(name = "iss") val iss: String,
    @Json(name = "jti") val jti: String,
    @Json(name = "login_token") val loginToken: String,
    @Json(name = "nonce") val nonce: String,
    @Json(name = "rat") val rat: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "scope") val scope: String,
    @Json(name = "sid") val sid: String,
    @Json(name = "state") val state: String,
    @Json(name = "sub") val sub: String,
) {

}
