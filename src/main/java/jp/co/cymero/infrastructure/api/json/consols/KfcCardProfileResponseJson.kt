/*
 * Models a JSON card profile: a balance in yen and an expiration date string, each nullable and
 * defaulting to null.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KfcCardProfileResponseJson(
    @Json(name = "kfc_card_balance_yen") val kfcCardBalanceYen: Int? = null,
    @Json(name = "kfc_card_expiration_date") val kfcCardExpirationDate: String? = null,
)
