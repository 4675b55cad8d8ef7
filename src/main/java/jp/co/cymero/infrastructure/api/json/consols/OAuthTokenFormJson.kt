/*
 * Holds three required strings mapped to oauth_token, oauth_verifier and device_id, with a
 * Moshi-generated adapter.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthTokenFormJson(
    @Json(name = "oauth_token")
    val oauthToken: String,
    @Json(name = "oauth_verifier")
    val oauthVerifier: String,
    @Json(name = "device_id")
    val deviceId: String,
)
