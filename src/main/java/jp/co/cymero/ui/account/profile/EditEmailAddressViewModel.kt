package jp.co.cymero.ui.account.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import domain.AccountRepository
import domain.ProfileSource


import kotlinx.coroutines.launch

import resource.Resource

import analytics.Analytics

/**
 * A view model for the "Edit email address" screen.
 * @param repository The repository used to update the email address.
 * @param analytics An analytics tracker.
 */
class EditEmailAddressViewModel(
    private val repository: AccountRepository,
    private val profileSource: ProfileSource,
    private val analytics: Analytics,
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

    /** Resets the value of [updateResult] to null. */
    fun clearUpdateResult() {
        // Direct assignment takes effect at once but must happen on the main thread, unlike
        // postValue above.
        updateResultSource.value = null
    }
}
