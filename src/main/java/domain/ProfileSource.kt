/*
 * Turns the member API's profile answer into ProfileData. The nickname becomes the name and the
 * sex code becomes a gender. Only the first email is kept, and shops and anniversaries are copied
 * field by field.
 */
package domain

import api.ProfileApi

import java.time.LocalDate

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.ColonelClubGetProfileResponseJson.Sex

/** Loads the club member's profile from the member API. */
class ProfileSource @Inject constructor(private val api: ProfileApi) {
    /**
     * An empty birthday gives a null birth date, but any other value must be ISO yyyy-MM-dd, or
     * LocalDate.parse throws out of load.
     */
    suspend fun load(): ProfileData = api.profile().let { json ->
        ProfileData(
            name = json.nickname,
            gender = when (json.sex) {
                Sex.M -> ProfileData.Gender.MALE
                Sex.F -> ProfileData.Gender.FEMALE
                Sex.EMPTY -> ProfileData.Gender.UNANSWERED
            },
            birthDate = json.birthday.takeIf { it.isNotEmpty() }?.let(LocalDate::parse),
            address = Prefecture.of(json.prefecture)?.let { Address(null, it) },
            favoriteShops = json.shops.map { Shop(it.id, it.name, it.prefecture) },
            favoritePlaces = json.anniversaries.map { Anniversary(it.name, it.month, it.mday) },
            email = json.emails.firstOrNull()?.email,
        )
    }
}
