/*
 * Describes a shop as a required integer id and a required name string, neither of which may be
 * null in JSON.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ショップ情報DTO。
 */
@JsonClass(
  generateAdapter = true,
)
public data class ColonelClubShopJson(
  /**
   * ショップ id。
   */
  @Json(name = "id")
  public val id: Int,
  /**
   * ショップ名。
   */
  @Json(name = "name")
  public val name: String,
)
