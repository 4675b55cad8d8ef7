package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ************************************************************************************************
 * JSON変換クラス
 *
 * @param id 店舗ID
 * @param name 店舗名
 * @param prefecture 都道府県コード
 */
@JsonClass(generateAdapter = true)
data class FavoriteShopJson(
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String,
        @Json(name = "prefecture") val prefecture: Int
)
