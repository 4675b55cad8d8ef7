package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ************************************************************************************************
 * JSON変換クラス
 *
 * @param url URL
 */
@JsonClass(generateAdapter = true)
data class GetGiftCouponJson(
        @Json(name = "url") val url: String
)
