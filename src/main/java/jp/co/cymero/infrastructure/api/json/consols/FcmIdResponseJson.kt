package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ************************************************************************************************
 * JSON変換クラス
 *
 * @param device FCMのデバイストークン情報
 * @see FcmIdPropertiesJson
 */
@JsonClass(generateAdapter = true)
data class FcmIdResponseJson(
        @Json(name = "device") val device: FcmIdPropertiesJson? = null
)
