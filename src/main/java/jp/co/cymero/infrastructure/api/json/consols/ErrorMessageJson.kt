package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ************************************************************************************************
 * JSON変換クラス
 *
 * @param message エラーメッセージ
 */
@JsonClass(generateAdapter = true)
data class ErrorMessageJson(
        @Json(name = "message") val message: String? = null
)
