/*
 * Turns a ProfileData into the member API's profile request and answers the status from the
 * response. Anniversaries and shops are mapped field by field, and gender is mapped to the API's
 * Sex values. A missing address is sent as prefecture code 0, which Prefecture.of turns back into
 * null. The e-mail address is not part of this request.
 */
package domain

import api.ProfileApi

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.AnniversaryJson
import jp.co.cymero.infrastructure.api.json.consols.ColonelClubProfileRequestJson
import jp.co.cymero.infrastructure.api.json.consols.ColonelClubProfileRequestJson.Sex
import jp.co.cymero.infrastructure.api.json.consols.FavoriteShopJson

/** Saves the club member's profile through the member API. */
class ProfileRepository @Inject constructor(private val api: ProfileApi) {
    /** Sends every field of [profile]; answers the server's status. */
    suspend fun save(profile: ProfileData): String = api.updateProfile(
        ColonelClubProfileRequestJson(
            anniversaries = profile.favoritePlaces.map { AnniversaryJson(it.name, it.month, it.day) },
            birthday = profile.birthDate,
            nickname = profile.name,
            sex = when (profile.gender) {
                ProfileData.Gender.MALE -> Sex.M
                ProfileData.Gender.FEMALE -> Sex.F
                // UNANSWERED is sent explicitly as Sex.EMPTY instead of being left out.
                ProfileData.Gender.UNANSWERED -> Sex.EMPTY
            },
            prefecture = profile.address?.prefecture?.code ?: 0,
            shops = profile.favoriteShops.map { FavoriteShopJson(it.id, it.name, it.prefecture) },
        ),
    ).status
}
