package jp.co.cymero.ui.account.ponta

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import resource.Resource
import vc.CombinedLiveData
import vc.CoroutineLiveData
import wc.PontaCardNumberSource
import yc.PontaRepository

class PontaCardDetailsViewModel(
    cardNumberSource: PontaCardNumberSource,
    val repository: PontaRepository,
) : ViewModel() {

    private val linkResult = MutableLiveData<Resource<Unit>>()
    val linkResultLiveData: LiveData<Resource<Unit>> = linkResult
    val pontaCardNumberResource = CoroutineLiveData {
        cardNumberSource.fetchCardNumber().pontaCardNumber
    }
    val cardNumberText: LiveData<String?> = Transformations.map(pontaCardNumberResource, CardNumberMapper())
    // true once either the unlink result or the card number has loaded successfully
    val hasResult: LiveData<Boolean> = CombinedLiveData(linkResultLiveData, pontaCardNumberResource) {
        // Reads both sources' current values, so an emission from either one re-checks both.
        linkResult.value is Resource.Success ||
                pontaCardNumberResource.value is Resource.Success
    }

    fun unlinkPontaCard() {
        // Runs in viewModelScope, so the unlink is cancelled if the ViewModel is cleared and no
        // result is posted afterwards.
        viewModelScope.launch {
            linkResult.value = repository.unlinkPontaCard()
        }
    }

    private class CardNumberMapper : Function<Resource<String>, String?> {
        override fun apply(input: Resource<String>): String? = input.getOrNull()
    }
}
