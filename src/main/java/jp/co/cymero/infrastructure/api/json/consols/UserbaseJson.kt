/*
 * Holds one user record that is read from or written to JSON, with each property bound to a
 * snake_case key by @Json. Setting generateAdapter to true lets Moshi use a generated adapter for
 * this class instead of reflection.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property up to hasAgreedTerms is nullable with a default of null, so its key may be absent
 * or null. The last three properties are non-null and have no default, so the generated adapter
 * rejects JSON that lacks them or sets them to null. Date-like fields such as createdate stay raw
 * strings. Because hasAgreedTerms is Boolean?, an absent value stays distinct from false.
 */
@JsonClass(generateAdapter = true)
data class UserbaseJson(
    @Json(name = "colonel_club_oauth_token")
    val colonelClubOauthToken: String? = null,
    @Json(name = "colonel_club_oauth_token_secret")
    val colonelClubOauthTokenSecret: String? = null,
    @Json(name = "colonel_club_prefecture")
    val colonelClubPrefecture: String? = null,
    @Json(name = "colonel_club_user_id")
    val colonelClubUserId: String? = null,
    @Json(name = "createdate")
    val createdate: String? = null,
    @Json(name = "device_id")
    val deviceId: String? = null,
    @Json(name = "kfccard_no")
    val kfccardNo: String? = null,
    @Json(name = "kfccard_pin")
    val kfccardPin: String? = null,
    @Json(name = "last_access")
    val lastAccess: String? = null,
    @Json(name = "line_user_id")
    val lineUserId: String? = null,
    @Json(name = "member_status")
    val memberStatus: String? = null,
    @Json(name = "membership_id")
    val membershipId: String? = null,
    @Json(name = "mileage_uuid")
    val mileageUuid: String? = null,
    @Json(name = "old_user_name")
    val oldUserName: String? = null,
    @Json(name = "old_user_secret")
    val oldUserSecret: String? = null,
    @Json(name = "ponta_no")
    val pontaNo: String? = null,
    @Json(name = "push_token")
    val pushToken: String? = null,
    @Json(name = "updatedate")
    val updatedate: String? = null,
    @Json(name = "user_id")
    val userId: String? = null,
    @Json(name = "has_agreed_terms")
    val hasAgreedTerms: Boolean? = null,
    @Json(name = "colonel_club_link_modal_display_interval")
    val colonelClubLinkModalDisplayInterval: Int,
    @Json(name = "is_terms_agree_modal_hidden")
    val isTermsAgreeModalHidden: Boolean,
    @Json(name = "is_campaign_hidden")
    val isCampaignHidden: Boolean,
)
