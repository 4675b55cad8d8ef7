package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ************************************************************************************************
 * JSON変換クラス
 *
 * @param userId ユーザーID
 * @param pushToken プッシュトークン
 * @param updatedate 更新日時
 * @param createdate 登録日時
 * @see FcmIdResponseJson
 */
@JsonClass(generateAdapter = true)
data class FcmIdPropertiesJson(
        @Json(name = "user_id") val userId: String,
        @Json(name = "push_token") val pushToken: String,
        @Json(name = "updatedate") val updatedate: String,
        @Json(name = "createdate") val createdate: String
)
