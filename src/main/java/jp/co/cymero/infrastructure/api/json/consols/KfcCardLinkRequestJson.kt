/*
 * Holds a card number and PIN as two required strings, serialized under card_number and pin.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class KfcCardLinkRequestJson(
    @param:Json(name = "card_number")
    val cardNumber: String,
    @param:Json(name = "pin")
    val pin: String
)
