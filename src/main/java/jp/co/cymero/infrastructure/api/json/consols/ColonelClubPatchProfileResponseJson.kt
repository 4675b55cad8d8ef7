/*
 * Holds the result of a profile update as a single required string, status.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * プロフィール情報DTO。
 */
@JsonClass(
  generateAdapter = true,
)
public data class ColonelClubPatchProfileResponseJson(
  /**
   * 更新処理の結果ステータス。
   */
  @Json(name = "status")
  public val status: String,
)
