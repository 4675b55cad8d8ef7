package jp.co.cymero.ui.account.profile

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import domain.Address
import domain.ProfileData
import domain.ProfileRepository
import domain.Shop
import domain.ShopArea
import domain.ShopRepository
import java.time.LocalDate
import java.util.Optional
import livedata.ComputedLiveData
import livedata.ResourceLiveData
import resource.Resource
import util.combineLatest
import validation.PlaceFieldBinder
import validation.PlaceValidator
import validation.ShopFieldBinder
import validation.ShopSelectionValidator
import validation.ValidationException

class ProfileViewModel(
  shopSource: ShopRepository,
  val repository: ProfileRepository,
  val analytics: Analytics,
) : ViewModel() {

  val profileState = MutableLiveData<ProfileData?>(null)
  val shopsByArea = ResourceLiveData<List<ShopArea>>(null, { shopSource.getShopsByArea() }, 3)

  /**
   * Each emission whose profile is non-null and whose shops are Success writes the profile back
   * into every input. Edits made before a later emission of that kind are therefore replaced with
   * profile values.
   */
  val profileWithShops: LiveData<Resource<Pair<ProfileData, List<ShopArea>>>> =
    Transformations.distinctUntilChanged(
      combineLatest(profileState, shopsByArea) { profile, shops ->
        if (profile == null) {
          // Until a profile is set, this stays Loading with no data, so isLoading remains true
          // even after the shops load.
          Resource.Loading(null)
        } else {
          // Fill the form fields from the profile once the shop areas are available.
          if (shops is Resource.Success) {
            val areas = shops.data
            nameInput.value = profile.name
            genderInput.value = profile.gender
            birthDateInput.value = profile.birthDate
            addressInput.value = profile.address
            PlaceFieldBinder.populate(profile.favoritePlaces.getOrNull(0), firstPlacePrimary, firstPlaceSecondary)
            PlaceFieldBinder.populate(profile.favoritePlaces.getOrNull(1), secondPlacePrimary, secondPlaceSecondary)
            PlaceFieldBinder.populate(profile.favoritePlaces.getOrNull(2), thirdPlacePrimary, thirdPlaceSecondary)
            val shopBinder = ShopFieldBinder(areas)
            shopBinder.populate(profile.favoriteShops.getOrNull(0), firstShopArea, firstShop)
            shopBinder.populate(profile.favoriteShops.getOrNull(1), secondShopArea, secondShop)
            shopBinder.populate(profile.favoriteShops.getOrNull(2), thirdShopArea, thirdShop)
          }
          // Loading and Error carry the profile only when the shops resource still holds earlier
          // data; otherwise they carry null.
          when (shops) {
            is Resource.Success -> Resource.Success(profile to shops.data)
            is Resource.Loading -> Resource.Loading(shops.data?.let { profile to it })
            is Resource.Error -> Resource.Error(shops.error, shops.data?.let { profile to it })
          }
        }
      },
    )

  val updateState = MutableLiveData<Resource<Unit>>()
  val updateResult: LiveData<Resource<Unit>> = updateState

  val isLoading = ComputedLiveData(arrayOf<LiveData<*>>(profileWithShops, updateResult)) {
    profileWithShops.value is Resource.Loading || updateState.value is Resource.Loading
  }

  var nameInput = MutableLiveData<String>()
  var genderInput = MutableLiveData<ProfileData.Gender>()
  var birthDateInput = MutableLiveData<LocalDate>()
  val addressInput = MutableLiveData<Address>()

  val firstPlacePrimary = MutableLiveData<String>()
  val firstPlaceSecondary = MutableLiveData<String>()
  val firstPlaceResult = combineLatest(firstPlacePrimary, firstPlaceSecondary, PlaceValidator)
  /**
   * Only a ValidationException becomes an error here; a failure of any other type maps to null and
   * does not make isValid false.
   */
  val firstPlaceError = Transformations.map(firstPlaceResult) { it.exceptionOrNull() as? ValidationException }

  val secondPlacePrimary = MutableLiveData<String>()
  val secondPlaceSecondary = MutableLiveData<String>()
  val secondPlaceResult = combineLatest(secondPlacePrimary, secondPlaceSecondary, PlaceValidator)
  val secondPlaceError = Transformations.map(secondPlaceResult) { it.exceptionOrNull() as? ValidationException }

  val thirdPlacePrimary = MutableLiveData<String>()
  val thirdPlaceSecondary = MutableLiveData<String>()
  val thirdPlaceResult = combineLatest(thirdPlacePrimary, thirdPlaceSecondary, PlaceValidator)
  val thirdPlaceError = Transformations.map(thirdPlaceResult) { it.exceptionOrNull() as? ValidationException }

  val firstShopArea = MutableLiveData<Optional<ShopArea>>()
  val firstShop = MutableLiveData<Optional<Shop>>()
  /**
   * The shop results skip repeated equal values, so their errors and hasChanges are not recomputed
   * for them; the place results have no such filter.
   */
  val firstShopResult = Transformations.distinctUntilChanged(
    combineLatest(firstShopArea, firstShop, ShopSelectionValidator),
  )
  val firstShopError = Transformations.map(firstShopResult) { it.exceptionOrNull() as? ValidationException }

  val secondShopArea = MutableLiveData<Optional<ShopArea>>()
  val secondShop = MutableLiveData<Optional<Shop>>()
  val secondShopResult = Transformations.distinctUntilChanged(
    combineLatest(secondShopArea, secondShop, ShopSelectionValidator),
  )
  val secondShopError = Transformations.map(secondShopResult) { it.exceptionOrNull() as? ValidationException }

  val thirdShopArea = MutableLiveData<Optional<ShopArea>>()
  val thirdShop = MutableLiveData<Optional<Shop>>()
  val thirdShopResult = Transformations.distinctUntilChanged(
    combineLatest(thirdShopArea, thirdShop, ShopSelectionValidator),
  )
  val thirdShopError = Transformations.map(thirdShopResult) { it.exceptionOrNull() as? ValidationException }

  // True when the form differs from the loaded profile.
  val hasChanges = Transformations.distinctUntilChanged(
    ComputedLiveData(
      arrayOf<LiveData<*>>(
        nameInput, genderInput, addressInput, birthDateInput,
        firstPlaceResult, secondPlaceResult, thirdPlaceResult,
        firstShopResult, secondShopResult, thirdShopResult,
      ),
    ) {
      // profileState is not a dependency, so setting it alone does not recompute this value. It
      // updates once the inputs are filled from the profile.
      val profile = profileState.value
      if (profile == null) {
        false
      } else {
        // Failed and empty slots are dropped, so slots are compared by their order and not by
        // position. For example, places only in slots one and three equal a profile list of those
        // two places.
        val places = listOfNotNull(
          firstPlaceResult.value?.getOrNull(),
          secondPlaceResult.value?.getOrNull(),
          thirdPlaceResult.value?.getOrNull(),
        )
        val shops = listOfNotNull(
          firstShopResult.value?.getOrNull(),
          secondShopResult.value?.getOrNull(),
          thirdShopResult.value?.getOrNull(),
        )
        !(profile.name == nameInput.value && profile.gender == genderInput.value &&
          profile.address == addressInput.value && profile.birthDate == birthDateInput.value &&
          profile.favoriteShops == shops && profile.favoritePlaces == places)
      }
    },
  )

  // True when none of the validated fields has an error.
  val isValid = Transformations.distinctUntilChanged(
    ComputedLiveData(
      arrayOf<LiveData<*>>(
        firstPlaceError, secondPlaceError, thirdPlaceError,
        firstShopError, secondShopError, thirdShopError,
      ),
    ) {
      // A slot with no error value yet counts as valid.
      listOfNotNull(
        firstPlaceError.value, secondPlaceError.value, thirdPlaceError.value,
        firstShopError.value, secondShopError.value, thirdShopError.value,
      ).isEmpty()
    },
  )

  /**
   * Saving needs both conditions, so an unchanged but valid form cannot be saved.
   */
  val canSave = combineLatest(isValid, hasChanges) { isValid, hasChanges -> isValid && hasChanges }
}
