/*
 * Moshi model for a response whose single key, userbase, holds a required UserbaseJson.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UserbaseResponseJson(
    @param:Json(name = "userbase")
    val userbase: UserbaseJson
)
