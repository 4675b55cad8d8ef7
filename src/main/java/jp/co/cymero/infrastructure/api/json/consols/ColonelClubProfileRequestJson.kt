/*
 * Carries the profile fields sent in a request. Every property is nullable and defaults to null,
 * so any subset of them can be left out of the JSON.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

/**
 * プロフィール情報リクエストDTO。
 */
@JsonClass(
  generateAdapter = true,
)
public data class ColonelClubProfileRequestJson(
  /**
   * アニバーサリ情報リスト。
   */
  @Json(name = "anniversaries")
  public val anniversaries: List<AnniversaryJson>? = null,
  /**
   * 誕生日。
   */
  @Json(name = "birthday")
  public val birthday: LocalDate? = null,
  /**
   * ニックネーム。
   */
  @Json(name = "nickname")
  public val nickname: String? = null,
  /**
   * 性別コード。
   */
  @Json(name = "sex")
  public val sex: Sex? = null,
  /**
   * 都道府県。
   */
  @Json(name = "prefecture")
  public val prefecture: Int? = null,
  /**
   * お気に入りショップリスト。
   */
  @Json(name = "shops")
  public val shops: List<FavoriteShopJson>? = null,
) {
  /**
   * 性別コード。
   */
  @JsonClass(
    generateAdapter = false,
  )
  public enum class Sex(
    private val `value`: String,
  ) {
    @Json(name = "F")
    F("F"),
    @Json(name = "M")
    M("M"),
    @Json(name = "")
    EMPTY(""),
  }
}
