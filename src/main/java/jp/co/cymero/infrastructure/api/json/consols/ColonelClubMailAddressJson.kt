/*
 * Models a mail address entry as three required, non-null JSON properties: email, device and
 * deliveries, the last being a nested delivery settings object.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * メールアドレス情報.
 */
@JsonClass(
  generateAdapter = true,
)
public data class ColonelClubMailAddressJson(
  /**
   * メールアドレス。
   */
  @Json(name = "email")
  public val email: String,
  /**
   * デバイス。
   */
  @Json(name = "device")
  public val device: String,
  /**
   * メール配信設定情報。
   */
  @Json(name = "deliveries")
  public val deliveries: ColonelClubMailAddressDeliveriesJson,
)
