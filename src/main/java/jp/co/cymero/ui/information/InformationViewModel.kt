/*
 * Builds the notices screen data by merging notices from InformationDataSource with the read IDs
 * from settings, and adds Braze content cards on top. Notices load through a ConflatedJob, and its
 * state drives the load status, the one-time error events and the screen's UiState. Braze cards
 * arrive through the ContentCardsListener callback and are stored in cardsLiveData. The view model
 * registers itself with the shared BrazeManager when created and unregisters when cleared. Screen
 * actions come in through Events.
 */
package jp.co.cymero.ui.information

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import appsettings.SettingsContainer
import com.braze.models.cards.Card
import com.braze.Braze
import contentcards.BrazeManager
import contentcards.ContentCardsListener
import contentcards.ContentCardsSubscriber
import extensions.combineWith as combine
import extensions.filter
import informationdata.InformationDataSource
import informationdata.InformationEntry
import informationdata.InformationRepository
import kotlinx.coroutines.launch
import livedata.ConflatedJob
import prefs.InformationPreferences
import analytics.Analytics
import dagger.hilt.android.lifecycle.HiltViewModel
import event.Event
import events.InformationEvent
import extensions.filterMap
import informationdata.InformationUrlHelper
import javax.inject.Inject
import model.InformationItem
import resource.Resource

@HiltViewModel
class InformationViewModel @Inject constructor(
    private val repository: InformationRepository,
    settings: SettingsContainer,
    private val dataSource: InformationDataSource,
    private val preferences: InformationPreferences,
    private val analytics: Analytics,
    val brazeManager: BrazeManager,
    val urlHelper: InformationUrlHelper,
) : ViewModel(), ContentCardsListener {

    /**
     * The initial empty list lets combined streams emit before any cards arrive.
     */
    val cardsLiveData = MutableLiveData<List<Card>>(listOf())
    private val informationFlow: ConflatedJob<List<InformationEntry>> = ConflatedJob { dataSource.getAll() }
    /**
     * With entries a and b and read IDs ["a"], the result has a marked read and b unread.
     */
    val informationList: LiveData<List<InformationEntry>> = informationFlow.combine(settings.dataSource.informationIds()) { information, readIds ->
        information.orEmpty().map { it.copy(isRead = readIds.orEmpty().contains(it.id)) }
    }
    /**
     * Notices come first and the converted cards follow, and each change to either source emits a
     * new list.
     */
    val mergedList: LiveData<List<InformationEntry>> = informationList
        .combine(cardsLiveData) { information, cards -> information.orEmpty() + cards.orEmpty().map { InformationEntry.from(it) } }
        .switchMap { list -> liveData { emit(list) } }
    /**
     * Keeps only the unread entries.
     */
    val filteredList: LiveData<List<InformationEntry>> = informationList.filter({ list -> list.orEmpty() }, { entry -> !entry.isRead })

    /**
     * The load of the notices: loading, loaded or failed. Observing it (or [errorEvent]) starts the
     * first load.
     */
    val information: LiveData<Resource<List<InformationEntry>>> = informationFlow.state

    /** Each failed load, once. */
    val errorEvent: LiveData<Event<Resource.Error<List<InformationEntry>>>> =
        information.filterMap({ it is Resource.Error }) { Event(it as Resource.Error) }

    /** The notices list screen: refreshing while a load runs, else the notices with their read marks. */
    val state: LiveData<UiState> = information.combine(informationList) { resource, list ->
        if (resource is Resource.Loading) UiState.Refreshing
        else UiState.Loaded(list.orEmpty().map(InformationItem::from))
    }

    val events = Events()

    /**
     * The subscribed flag lives on the shared BrazeManager, so the Braze subscription is made only
     * once no matter how many instances are created. pendingCards replays cards that arrived
     * before this listener was registered.
     */
    init {
        if (!brazeManager.subscribed) {
            Braze.getInstance(brazeManager.context).subscribeToContentCardsUpdates(ContentCardsSubscriber(brazeManager))
            brazeManager.subscribed = true
        }
        brazeManager.listeners += this
        Braze.getInstance(brazeManager.context).requestContentCardsRefresh(false)
        brazeManager
                .pendingCards
                .takeIf { it.isNotEmpty() }
                ?.let(::onContentCardsUpdated)
    }

    override fun onCleared() {
        // Stops the shared BrazeManager from calling back into a cleared view model.
        brazeManager.listeners -= this
    }

    override fun onContentCardsUpdated(cards: List<Card>) {
        // postValue allows this callback to arrive off the main thread.
        cardsLiveData.postValue(cards)
    }

    fun markAsRead(information: InformationEntry) = viewModelScope.launch {
        dataSource.markAsRead(information)
    }

    fun cancelPending() {
        informationFlow.cancel()
    }

    /** Loads the notices again. */
    fun reload() {
        informationFlow.run()
    }

    fun refresh() = reload()

    fun retry() = reload()

    /** Records that the notice [item] has been opened. */
    fun emit(item: InformationItem) {
        analytics.track(InformationEvent.Opened(item.informationId))
    }

    inner class Events {
        fun emit(event: InformationEvent) {
            when (event) {
                InformationEvent.Init -> informationFlow.start()
                InformationEvent.Reload -> reload()
                is InformationEvent.Read -> informationList.value.orEmpty().firstOrNull { it.id == event.id }?.let(::markAsRead)
                is InformationEvent.Opened -> analytics.track(event)
            }
        }

        fun post(event: InformationEvent) = emit(event)
    }

    sealed class UiState {
        /**
         * Refreshing reports an empty list, so the screen shows no items while a load runs.
         */
        abstract val informationItems: List<InformationItem>

        object Refreshing : UiState() {
            override val informationItems: List<InformationItem> = emptyList()
        }

        data class Loaded(override val informationItems: List<InformationItem>) : UiState()
    }
}
