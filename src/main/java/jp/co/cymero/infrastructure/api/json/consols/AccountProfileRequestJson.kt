/*
 * Carries an optional email address under the "email" key, null by default.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountProfileRequestJson(
    @Json(name = "email")
    val email: String? = null,
)
