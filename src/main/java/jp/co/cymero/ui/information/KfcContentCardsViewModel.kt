package jp.co.cymero.ui.information

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import event.Event
import information.InformationType

/**
 * Shares, per nav graph, a cards-updated signal and the selected notices tab, and re-wraps each
 * selected tab in a one-time Event.
 */
class KfcContentCardsViewModel: ViewModel() {
    val cards = MutableLiveData<Event<Unit>>()
    val selectedType = MutableLiveData<InformationType>()
    val mappedType = selectedType.map { Event(it) }
}
