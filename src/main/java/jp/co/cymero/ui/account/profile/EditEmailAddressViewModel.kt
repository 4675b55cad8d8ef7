package jp.co.cymero.ui.account.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import domain.AccountRepository
import domain.ProfileSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import segment.SegmentSetting


import kotlinx.coroutines.launch

import resource.Resource

import analytics.Analytics

/**
 * A view model for the "Edit email address" screen.
 * @param repository The repository used to update the email address.
 * @param analytics An analytics tracker.
 */
@HiltViewModel
class EditEmailAddressViewModel @Inject constructor(
    private val repository: AccountRepository,
    private val profileSource: ProfileSource,
    private val analytics: Analytics,
    val segmentSetting: SegmentSetting,
) : ViewModel() {

    private val updateResultSource = MutableLiveData<Resource<String>>()
    /** Emits the result of the last attempt to update the email address. */
    val updateResult: LiveData<Resource<String>> = updateResultSource

    private val emailFieldSource = MutableLiveData<String>()

    val pendingEmail = MutableLiveData<String>()

    private val emailSaveSource = MutableLiveData<Resource<String>>()
    val emailSaveState: LiveData<Resource<String>> = emailSaveSource

    fun updateEmail(currentAddress: String, newAddress: String) {
        // Guardamos la que queremos poner ahora
        pendingEmail.postValue(newAddress)

        // Loading is posted before the coroutine starts, so observers see a pending state before
        // any result or failure arrives.
        updateResultSource.postValue(Resource.Loading(null))

        viewModelScope.launch {
            // Any Throwable from the repository is turned into a failure Resource, so the caller
            // gets a result in place of an exception.
            val result: Resource<String> = try {
                Resource.Success(repository.updateEmailAddress(currentAddress, newAddress))
            } catch (e: Throwable) {
                Resource.error(e, null)
            }
            updateResultSource.postValue(result)
        }
    }

    /** The address the account has now, from the member's profile. */
    val oldEmail: LiveData<String> = liveData {
        try {
            profileSource.load().email?.let { emit(it) }
        } catch (e: Exception) {
            // Without the current address the code can't be sent again; the screen stays as it is.
        }
    }

    /** The address being changed to. */
    val newEmail: LiveData<String> = pendingEmail

    private val sendAuthResultSource = MutableLiveData<Boolean>()
    /** Whether the last request to send the code again went through. */
    val sendAuthResult: LiveData<Boolean> = sendAuthResultSource

    private val authResultSource = MutableLiveData<Boolean>()
    /** Whether the last code was taken: the address is changed then; a wrong code is refused. */
    val authResult: LiveData<Boolean> = authResultSource

    /** Asks again for a code to be sent to [email], the change from [currentAddress]. */
    fun submitEmail(currentAddress: String, email: String) {
        viewModelScope.launch {
            sendAuthResultSource.value = try {
                repository.updateEmailAddress(currentAddress, email)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /** Checks [code] with the change's verifier [newEmailToken]. */
    fun verifyAuthCode(newEmailToken: String, code: String) {
        viewModelScope.launch {
            authResultSource.value = try {
                repository.verifyEmailAddress(newEmailToken, code)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /** Resets the value of [updateResult] to null. */
    fun clearUpdateResult() {
        // Direct assignment takes effect at once but must happen on the main thread, unlike
        // postValue above.
        updateResultSource.value = null
    }
}
