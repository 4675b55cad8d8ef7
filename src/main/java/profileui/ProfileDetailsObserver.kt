/*
 * Fills the profile screen from each emitted ProfileData, setting the binding's text fields first
 * and then both lists through their adapters, with each shop and anniversary wrapped as a list
 * item.
 */
package profileui

import adapters.CouponCartAdapter

import androidx.lifecycle.Observer

import domain.ProfileData

import java.time.format.DateTimeFormatter

import jp.co.cymero.ui.account.profile.ProfileDetailsFragment
import jp.dreambrain.adiorama.R

/** Shows the member's profile on the profile screen: its fields, favourite shops and anniversaries. */
class ProfileDetailsObserver(
    private val fragment: ProfileDetailsFragment,
    private val shopsAdapter: CouponCartAdapter,
    private val anniversariesAdapter: CouponCartAdapter,
) : Observer<ProfileData> {
    override fun onChanged(value: ProfileData) {
        fragment.binding.run {
            nickname.text = value.name
            gender.setText(
                when (value.gender) {
                    ProfileData.Gender.MALE -> R.string.label_gender_male
                    ProfileData.Gender.FEMALE -> R.string.label_gender_female
                    ProfileData.Gender.UNANSWERED -> R.string.label_gender_unanswered
                },
            )
            // A null birth date leaves the field empty; 1990-04-05 shows as 1990年4月5日, because M
            // and d drop leading zeros.
            birthDate.text = value.birthDate?.format(DateTimeFormatter.ofPattern("yyyy年M月d日"))
            // A prefecture-only address shows the prefecture's kanji name alone, and one with an
            // area puts both into the format string.
            address.text = value.address?.let {
                if (it.areaName == null) it.prefecture.nameKanji
                else fragment.getString(R.string.format_prefecture_and_area, it.prefecture.nameKanji, it.areaName)
            }
            email.text = value.email
        }
        shopsAdapter.setItems(value.favoriteShops.map(::FavoriteShopItem))
        anniversariesAdapter.setItems(value.favoritePlaces.map(::AnniversaryItem))
    }
}
