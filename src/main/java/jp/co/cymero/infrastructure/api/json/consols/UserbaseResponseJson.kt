package jp.co.cymero.infrastructure.api.json.consols

import xb.Json
import xb.JsonClass

/**
 * Read through UserbaseResponseJsonJsonAdapter, which requires a non-null userbase.
 */
@JsonClass(generateAdapter = true)
internal data class UserbaseResponseJson(
    @param:Json(name = "userbase")
    val userbase: UserbaseJson
)
