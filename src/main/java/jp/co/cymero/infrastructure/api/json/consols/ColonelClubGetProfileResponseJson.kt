/*
 * Holds a profile response whose ten fields are all non-null, including three lists and an int
 * prefecture, with sex limited to a three-value enum.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ColonelClubGetProfileResponseJson(
    @Json(name = "anniversaries")
    val anniversaries: List<AnniversaryJson>,
    @Json(name = "birthday")
    val birthday: String,
    @Json(name = "division")
    val division: String,
    @Json(name = "emails")
    val emails: List<ColonelClubMailAddressJson>,
    @Json(name = "nickname")
    val nickname: String,
    @Json(name = "prefecture")
    val prefecture: Int,
    @Json(name = "sex")
    val sex: Sex,
    @Json(name = "shops")
    val shops: List<FavoriteShopJson>,
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "external_id")
    val externalId: String
) {
    @JsonClass(generateAdapter = false)
    enum class Sex(
        private val value: String
    ) {
        @Json(name = "F")
        F(value = "F"),

        @Json(name = "M")
        M(value = "M"),

        @Json(name = "")
        EMPTY(value = "");
    }
}
