/*
 * Wraps one required MileageJson under the JSON key "user" for Moshi.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MileageResponseJson(
    @Json(name = "user")
    val user: MileageJson,
)
