/*
 * Shows the content cards in a list. The information view model's card LiveData passes through the
 * custom update handler, and its result replaces the adapter's cards, with an empty text when none
 * remain. Both view models are scoped to the app nav graph, so screens on that graph share them.
 */
package information

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.DefaultContentCardsViewBindingHandler
import dagger.hilt.android.AndroidEntryPoint
import event.Event
import jp.co.cymero.ui.braze.CustomContentCardUpdateHandler
import jp.co.cymero.ui.information.InformationViewModel
import jp.co.cymero.ui.information.KfcContentCardsViewModel
import jp.dreambrain.adiorama.R

/**
 * キャンペーンタブ: the content cards, through the app's card update handler, in Braze's card
 * views. Being shown tells KfcContentCardsViewModel.cards that the cards have been seen.
 */
@AndroidEntryPoint(Fragment::class)
class CampaignFragment : Hilt_CampaignFragment(R.layout.fragment_campaign) {

    private val informationViewModel by navGraphViewModels<InformationViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    private val contentCardsViewModel by navGraphViewModels<KfcContentCardsViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    /**
     * The app's handler wraps Braze's default one; what it returns, not the raw cards, is what the
     * list shows.
     */
    private val updateHandler = CustomContentCardUpdateHandler(DefaultContentCardsUpdateHandler())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.campaign_list)
        val empty = view.findViewById<TextView>(R.id.campaign_empty)
        val layoutManager = LinearLayoutManager(requireContext())
        // The adapter starts with an empty mutable list and gets its cards only from the observer
        // below.
        val adapter = ContentCardAdapter(requireContext(), layoutManager, mutableListOf(), DefaultContentCardsViewBindingHandler())
        list.layoutManager = layoutManager
        list.adapter = adapter

        // A null card list counts as empty. The update event carries no user id, is stamped with
        // the current time in seconds and is marked as not coming from offline storage.
        informationViewModel.cardsLiveData.observe(viewLifecycleOwner) { cards ->
            val shown = updateHandler.handleCardUpdate(
                ContentCardsUpdatedEvent(cards.orEmpty(), null, System.currentTimeMillis() / 1000, false)
            )
            adapter.replaceCards(shown)
            empty.isVisible = shown.isEmpty()
        }
    }

    override fun onResume() {
        super.onResume()
        // A new Event is posted on every resume, so observers using getContentIfNotHandled react
        // once each time this tab comes back.
        contentCardsViewModel.cards.value = Event(Unit)
    }
}
