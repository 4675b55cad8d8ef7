/*
 * Wraps the Ponta card-number fetch in a ResourceLiveData and exposes it both as a Resource and as
 * mapped text. It also runs the unlink request and posts the repository's result. hasResult
 * combines both streams into one flag.
 */
package jp.co.cymero.ui.account.ponta

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import resource.Resource
import livedata.CombinedLiveData
import livedata.ResourceLiveData
import wc.PontaCardNumberSource
import yc.PontaRepository

@HiltViewModel
class PontaCardDetailsViewModel @Inject constructor(
    cardNumberSource: PontaCardNumberSource,
    val repository: PontaRepository,
) : ViewModel() {

    private val unlinkResult = MutableLiveData<Resource<Unit>>()
    val unlinkResultLiveData: LiveData<Resource<Unit>> = unlinkResult
    val pontaCardNumberResource = ResourceLiveData {
        cardNumberSource.fetchCardNumber().pontaCardNumber
    }
    val cardNumberText: LiveData<String?> = pontaCardNumberResource.map(CardNumberMapper()::apply)
    // true once either the unlink result or the card number has loaded successfully
    val hasResult: LiveData<Boolean> = CombinedLiveData(unlinkResultLiveData, pontaCardNumberResource) {
        // Reads the current value of each source rather than lambda arguments, so a success in
        // either one yields true even after the other changes.
        unlinkResult.value is Resource.Success ||
                pontaCardNumberResource.value is Resource.Success
    }

    fun unlinkPontaCard() {
        viewModelScope.launch {
            // The repository already returns a Resource, so nothing is caught here; viewModelScope
            // runs on the main thread, which allows setting value directly.
            unlinkResult.value = repository.unlinkPontaCard()
        }
    }

    private class CardNumberMapper : Function<Resource<String>, String?> {
        override fun apply(input: Resource<String>): String? = input.getOrNull()
    }
}
