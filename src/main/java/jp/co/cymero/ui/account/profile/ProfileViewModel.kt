/*
 * Drives a profile edit form whose fields are LiveData. A profile put into profileState is paired
 * with the shop areas from shopSource, and while the shop list is a Success that pairing fills the
 * name, gender, birth date, address, place and shop fields. Each pair of place or shop fields is
 * validated into a result stream and an error stream. Those streams, compared with the loaded
 * profile, yield hasChanges, isValid and canSave. save copies the valid slot results into the
 * profile, writes it through the repository and reports progress in updateState, which feeds
 * isLoading and errorEvent.
 */
package jp.co.cymero.ui.account.profile

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.Address
import domain.ProfileData
import domain.ProfileRepository
import domain.Shop
import domain.ShopArea
import domain.ShopRepository
import event.Event
import extensions.filterMap
import java.time.LocalDate
import java.util.Optional
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.CombinedLiveData
import livedata.ResourceLiveData
import livedataext.combineLatest
import resource.Resource
import validation.PlaceFieldBinder
import validation.PlaceValidator
import validation.ShopFieldBinder
import validation.ShopSelectionValidator
import validation.ValidationException

@HiltViewModel
class ProfileViewModel @Inject constructor(
  shopSource: ShopRepository,
  val repository: ProfileRepository,
  val analytics: Analytics,
) : ViewModel() {

  /**
   * Starts as null, so profileWithShops stays Loading and save and hasChanges do nothing until a
   * caller sets a profile here.
   */
  val profileState = MutableLiveData<ProfileData?>(null)
  val shopsByArea = ResourceLiveData<List<ShopArea>> { shopSource.getShopsByArea() }

  val profileWithShops: LiveData<Resource<Pair<ProfileData, List<ShopArea>>>> =
    (
      profileState.combineLatest(shopsByArea) { profile, shops ->
        if (profile == null) {
          // With no profile there is nothing to pair, so Loading carries no data and keeps
          // isLoading true.
          Resource.Loading(null)
        } else {
          // Fill the form fields from the profile once the shop areas are available.
          if (shops is Resource.Success) {
            val areas = shops.data
            // These writes happen inside the mapper, so any edits in the fields are overwritten
            // each time the combine runs while the shop list is a Success.
            nameInput.value = profile.name
            genderInput.value = profile.gender
            birthDateInput.value = profile.birthDate
            addressInput.value = profile.address
            // getOrNull gives null for slots beyond the list, so a profile with one favourite
            // place passes null to the second and third calls.
            PlaceFieldBinder.populate(profile.favoritePlaces.getOrNull(0), firstPlacePrimary, firstPlaceSecondary)
            PlaceFieldBinder.populate(profile.favoritePlaces.getOrNull(1), secondPlacePrimary, secondPlaceSecondary)
            PlaceFieldBinder.populate(profile.favoritePlaces.getOrNull(2), thirdPlacePrimary, thirdPlaceSecondary)
            // Built anew on each pass from the current area list.
            val shopBinder = ShopFieldBinder(areas)
            shopBinder.populate(profile.favoriteShops.getOrNull(0), firstShopArea, firstShop)
            shopBinder.populate(profile.favoriteShops.getOrNull(1), secondShopArea, secondShop)
            shopBinder.populate(profile.favoriteShops.getOrNull(2), thirdShopArea, thirdShop)
          }
          // The status follows the shop resource, and any shop data is paired with the profile. An
          // Error that still holds cached areas keeps them beside the profile, while an Error
          // without data carries null.
          when (shops) {
            is Resource.Success -> Resource.Success(profile to shops.data)
            is Resource.Loading -> Resource.Loading(shops.data?.let { profile to it })
            is Resource.Error -> Resource.Error(shops.error, shops.data?.let { profile to it })
          }
        }
      }
    ).distinctUntilChanged()

  val updateState = MutableLiveData<Resource<Unit>>()
  /**
   * Read-only view of updateState for observers.
   */
  val updateResult: LiveData<Resource<Unit>> = updateState

  /**
   * Re-evaluated whenever either source emits. It reads both values directly, so it is true while
   * the profile is waiting for shops or a save is in flight.
   */
  val isLoading = CombinedLiveData(*arrayOf<LiveData<*>>(profileWithShops, updateResult)) {
    profileWithShops.value is Resource.Loading || updateState.value is Resource.Loading
  }

  var nameInput = MutableLiveData<String>()
  var genderInput = MutableLiveData<ProfileData.Gender>()
  var birthDateInput = MutableLiveData<LocalDate>()
  val addressInput = MutableLiveData<Address>()

  val firstPlacePrimary = MutableLiveData<String>()
  val firstPlaceSecondary = MutableLiveData<String>()
  val firstPlaceResult = firstPlacePrimary.combineLatest(firstPlaceSecondary, PlaceValidator)
  /**
   * Only a ValidationException counts as a field error, because any other failure is cast to null
   * and so does not block isValid.
   */
  val firstPlaceError = firstPlaceResult.map { it.exceptionOrNull() as? ValidationException }

  val secondPlacePrimary = MutableLiveData<String>()
  val secondPlaceSecondary = MutableLiveData<String>()
  val secondPlaceResult = secondPlacePrimary.combineLatest(secondPlaceSecondary, PlaceValidator)
  val secondPlaceError = secondPlaceResult.map { it.exceptionOrNull() as? ValidationException }

  val thirdPlacePrimary = MutableLiveData<String>()
  val thirdPlaceSecondary = MutableLiveData<String>()
  val thirdPlaceResult = thirdPlacePrimary.combineLatest(thirdPlaceSecondary, PlaceValidator)
  val thirdPlaceError = thirdPlaceResult.map { it.exceptionOrNull() as? ValidationException }

  val firstShopArea = MutableLiveData<Optional<ShopArea>>()
  val firstShop = MutableLiveData<Optional<Shop>>()
  /**
   * distinctUntilChanged drops repeated equal results, so the error and change streams below emit
   * only on a real change.
   */
  val firstShopResult = (
    firstShopArea.combineLatest(firstShop, ShopSelectionValidator)
  ).distinctUntilChanged()
  val firstShopError = firstShopResult.map { it.exceptionOrNull() as? ValidationException }

  val secondShopArea = MutableLiveData<Optional<ShopArea>>()
  val secondShop = MutableLiveData<Optional<Shop>>()
  val secondShopResult = (
    secondShopArea.combineLatest(secondShop, ShopSelectionValidator)
  ).distinctUntilChanged()
  val secondShopError = secondShopResult.map { it.exceptionOrNull() as? ValidationException }

  val thirdShopArea = MutableLiveData<Optional<ShopArea>>()
  val thirdShop = MutableLiveData<Optional<Shop>>()
  val thirdShopResult = (
    thirdShopArea.combineLatest(thirdShop, ShopSelectionValidator)
  ).distinctUntilChanged()
  val thirdShopError = thirdShopResult.map { it.exceptionOrNull() as? ValidationException }

  // True when the form differs from the loaded profile.
  val hasChanges = (
    CombinedLiveData(
      *arrayOf<LiveData<*>>(
        nameInput, genderInput, addressInput, birthDateInput,
        firstPlaceResult, secondPlaceResult, thirdPlaceResult,
        firstShopResult, secondShopResult, thirdShopResult,
      ),
    ) {
      val profile = profileState.value
      if (profile == null) {
        false
      } else {
        // listOfNotNull drops empty or failing slots and closes the gaps. For example, if slots 1
        // and 3 are valid and slot 2 fails, the result is a two-element list.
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
        // List equality depends on order, so moving a shop from the first slot to the second
        // counts as a change.
        !(profile.name == nameInput.value && profile.gender == genderInput.value &&
          profile.address == addressInput.value && profile.birthDate == birthDateInput.value &&
          profile.favoriteShops == shops && profile.favoritePlaces == places)
      }
    }
  ).distinctUntilChanged()

  // True when none of the validated fields has an error.
  val isValid = (
    CombinedLiveData(
      *arrayOf<LiveData<*>>(
        firstPlaceError, secondPlaceError, thirdPlaceError,
        firstShopError, secondShopError, thirdShopError,
      ),
    ) {
      // A null error, including one before any emission, counts as valid.
      listOfNotNull(
        firstPlaceError.value, secondPlaceError.value, thirdPlaceError.value,
        firstShopError.value, secondShopError.value, thirdShopError.value,
      ).isEmpty()
    }
  ).distinctUntilChanged()

  /**
   * Saving needs both a valid form and at least one difference from the loaded profile.
   */
  val canSave = isValid.combineLatest(hasChanges) { isValid, hasChanges -> isValid && hasChanges }

  /** Each failed save, once. */
  val errorEvent: LiveData<Event<Throwable>> =
    updateResult.filterMap({ it is Resource.Error }) { Event((it as Resource.Error).error) }

  /**
   * Saves the form over the loaded profile through the member API: Loading, then Success or Error
   * in [updateResult]. Empty and failed slots are left out, as in [hasChanges].
   */
  fun save() {
    // Without a loaded profile there is no base to copy from, so the call returns without touching
    // updateState.
    val profile = profileState.value ?: return
    val edited = profile.copy(
      name = nameInput.value.orEmpty(),
      gender = genderInput.value ?: profile.gender,
      birthDate = birthDateInput.value,
      address = addressInput.value,
      favoriteShops = listOfNotNull(
        firstShopResult.value?.getOrNull(), secondShopResult.value?.getOrNull(), thirdShopResult.value?.getOrNull(),
      ),
      favoritePlaces = listOfNotNull(
        firstPlaceResult.value?.getOrNull(), secondPlaceResult.value?.getOrNull(), thirdPlaceResult.value?.getOrNull(),
      ),
    )
    // Loading is set on the calling thread before the coroutine starts, so isLoading turns true at
    // once.
    updateState.value = Resource.loading()
    // The coroutine runs in viewModelScope and is cancelled when the ViewModel is cleared.
    viewModelScope.launch {
      updateState.value = try {
        repository.save(edited)
        Resource.success(Unit)
      } catch (e: Exception) {
        // This Error reaches errorEvent, which wraps the exception in an Event.
        Resource.error(e)
      }
    }
  }
}
