/*
 * Holds the card-link form state. The typed card id and PIN are checked as they change, and link()
 * sends them to the repository. It posts Loading, then Success or Error, into one LiveData, and
 * the success flag is derived from that LiveData.
 */
package jp.co.cymero.ui.account.kfccard

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import livedataext.combineLatest
import analytics.Analytics
import resource.Resource
import repository.KfcCardRepository

@HiltViewModel
class KfcCardLinkViewModel @Inject constructor(
    private val repository: KfcCardRepository,
    val analytics: Analytics,
) : ViewModel() {

    private val linkResult = MutableLiveData<Resource<Unit>>()
    val linkResultLiveData: LiveData<Resource<Unit>> = linkResult
    /**
     * Maps each posted Resource to true only for Success, so Loading and Error both read false.
     */
    val isLinkSuccess: LiveData<Boolean> = linkResult.map(IsLinkedMapper()::apply)

    val cardId = MutableLiveData("")
    // true while a non-empty card id does not have 16 characters
    val isCardIdInvalid = cardId.map { it.isNotEmpty() && it.length != 16 }

    val pin = MutableLiveData("")
    // true while a non-empty pin does not have 4 characters
    val isPinInvalid = pin.map { it.isNotEmpty() && it.length != 4 }

    /**
     * Allows submitting only when the id has exactly 16 characters and the pin exactly 4; for
     * example, a 15-character id with pin 1234 gives false.
     */
    val isFormValid = cardId.combineLatest(pin) { id, pin -> id.length == 16 && pin.length == 4 }

    /** Links the card of the typed id and PIN: [linkResultLiveData] is Loading, then Success or Error. */
    fun link() {
        // The inputs are read before launching, so edits made while the request runs don't change
        // what is sent; a null value is sent as empty.
        val id = cardId.value.orEmpty()
        val pinValue = pin.value.orEmpty()
        linkResult.value = Resource.loading()
        viewModelScope.launch {
            linkResult.value = try {
                repository.link(id, pinValue)
                Resource.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }

    private class IsLinkedMapper : Function<Resource<Unit>, Boolean> {
        override fun apply(input: Resource<Unit>) = input is Resource.Success
    }
}
