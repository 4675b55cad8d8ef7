package domain

import java.time.LocalDate

/**
 * The club member's profile: nickname, gender, birth date, address, up to three favourite shops
 * and up to three anniversaries, and the e-mail address the account is registered with.
 */
data class ProfileData(
    val name: String,
    val gender: Gender,
    val birthDate: LocalDate?,
    val address: Address?,
    val favoriteShops: List<Shop>,
    val favoritePlaces: List<Anniversary>,
    val email: String? = null,
) {
    enum class Gender { MALE, FEMALE, UNANSWERED }
}

/** A prefecture, with an area of it when one is chosen. */
data class Address(val areaName: String?, val prefecture: Prefecture)

/** A named day of the year. */
data class Anniversary(val name: String, val month: Int, val day: Int)

/** A shop, by the member API's id. */
data class Shop(val id: Int, val name: String, val prefecture: Int)

/** The shops of one area of a prefecture. */
data class ShopArea(val prefecture: Prefecture, val areaName: String?, val shops: List<Shop>)
