package observers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map

import domain.Address
import domain.ProfileData
import domain.ShopArea

import java.util.Optional

import jp.co.cymero.ui.account.profile.EditProfileFragment
import jp.co.cymero.ui.account.profile.EditProfileFragmentBinder
import jp.dreambrain.adiorama.databinding.LayoutProfileNameFormBinding

import profileui.FormErrorState

import resource.Resource

/**
 * Observer of the profile edit screen, by what it observes: [index] 3, the member's profile (for
 * an [EditProfileFragment]); 4, the errors of the name form (for its [LayoutProfileNameFormBinding]).
 */
class IndexedObserver(private val target: Any, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            3 -> onProfile(target as EditProfileFragment, value as ProfileData)
            4 -> (target as LayoutProfileNameFormBinding).run {
                val errors = value as FormErrorState
                editName.error = errors.nameError
                editAnniversaryName.error = errors.placeError
            }
        }
    }

    /**
     * Hands the profile to the form's view model, which fills its inputs once the shop areas are
     * there too; then the name and address forms are bound to those inputs.
     */
    private fun onProfile(fragment: EditProfileFragment, profile: ProfileData) {
        val viewModel = fragment.profileViewModel
        val owner = fragment.viewLifecycleOwner
        viewModel.profileState.value = profile
        viewModel.profileWithShops.observe(owner, object : Observer<Resource<Pair<ProfileData, List<ShopArea>>>> {
            override fun onChanged(value: Resource<Pair<ProfileData, List<ShopArea>>>) {
                if (value !is Resource.Success) return
                viewModel.profileWithShops.removeObserver(this)
                val binding = EditProfileFragmentBinder(fragment.requireView())
                val errors: LiveData<FormErrorState> = viewModel.firstPlaceError.map { FormErrorState(placeError = it?.message) }
                fragment.bindFormFields(binding.nameForm, viewModel.nameInput, viewModel.firstPlacePrimary, errors)
                // The address options: each prefecture of the shop areas, then its areas.
                val options = value.data.second.flatMap { listOf(Address(null, it.prefecture), Address(it.areaName, it.prefecture)) }.distinct()
                val areaInput = MutableLiveData(Optional.ofNullable(viewModel.addressInput.value))
                val prefectureInput = MutableLiveData(Optional.ofNullable(viewModel.addressInput.value?.prefecture))
                areaInput.observe(owner) { area -> area.ifPresent { viewModel.addressInput.value = it } }
                fragment.bindAddressSpinners(binding.addressForm, options, areaInput, prefectureInput, errors)
            }
        })
    }
}
