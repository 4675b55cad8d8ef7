/*
 * Holds the required qr_code string of a JSON response as qrCode.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QrCodeResponseJson(
    @Json(name = "qr_code") val qrCode: String,
)
