package jp.co.cymero.ui.account.kfccard

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import cf.combineLatest
import analytics.Analytics
import resource.Resource
import xc.KfcCardRepository

class KfcCardLinkViewModel(
    private val repository: KfcCardRepository,
    private val analytics: Analytics,
) : ViewModel() {

    private val linkResult = MutableLiveData<Resource<Unit>>()
    val linkResultLiveData: LiveData<Resource<Unit>> = linkResult
    /**
     * Loading and failure both map to false; only a Success result gives true.
     */
    val isLinkSuccess: LiveData<Boolean> = Transformations.map(linkResult, IsLinkedMapper())

    val cardId = MutableLiveData("")
    // true while a non-empty card id does not have 16 characters
    val isCardIdValid = cardId.map { it.isNotEmpty() && it.length != 16 }

    val pin = MutableLiveData("")
    // true while a non-empty pin does not have 4 characters
    val isPinValid = pin.map { it.isNotEmpty() && it.length != 4 }

    /**
     * Needs exactly 16 and 4 characters, so empty fields make the form invalid even though the
     * per-field flags above stay false when empty.
     */
    val isFormValid = cardId.combineLatest(pin) { id, pin -> id.length == 16 && pin.length == 4 }

    private class IsLinkedMapper : Function<Resource<Unit>, Boolean> {
        override fun apply(input: Resource<Unit>) = input is Resource.Success
    }
}
