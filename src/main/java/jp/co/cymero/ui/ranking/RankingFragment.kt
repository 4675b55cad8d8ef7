/*
 * Shows the ranking screen as one RecyclerView built from header, loading, content and footer
 * sections, which are refilled each time the leaderboard-and-panel resource emits. A RankingType
 * picked in the list is written into RankingViewModel. An error state offers a retry. The footer
 * button opens the history dialog using data that RankingHistoryViewModel has already loaded.
 */
package jp.co.cymero.ui.ranking

import adapters.ItemAdapter
import adapters.ItemSection
import analytics.AnalyticsEvent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymero.ui.support.viewBinding
import jp.dreambrain.adiorama.databinding.FragmentRankingBinding
import decorations.SpacerDecoration
import domain.RankingType
import jp.dreambrain.adiorama.R
import resource.Resource
import ui.BaseFragment
import ui.ClickDelegate
import ui.RankingHistoryArgs

@AndroidEntryPoint(BaseFragment::class)
class RankingFragment : Hilt_RankingFragment(R.layout.fragment_ranking) {
    private val rankingViewModel: RankingViewModel by viewModels()
    private val rankingHistoryViewModel: RankingHistoryViewModel by viewModels()

    private val binding by viewBinding(BindingFactory)
    private val headerAdapter = ItemSection()
    private val contentAdapter = ItemSection()
    private val footerAdapter = ItemSection()
    private val loadingAdapter = ItemSection()
    private val spacerDecoration = SpacerDecoration(
        R.dimen.ranking_spacer,
        2
    )

    /**
     * The section fields belong to the fragment and outlive the view, so the adapter is detached
     * before the view is destroyed. This lets the old RecyclerView be released.
     */
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rankingViewModel.analytics.track(AnalyticsEvent.ScreenView)

        binding.run {
            lifecycleOwner = viewLifecycleOwner
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            // The list order sets the display order: a ClickDelegate that stores the chosen
            // RankingType comes first, then header, loading, content and footer.
            recyclerView.adapter = ItemAdapter().apply {
                setItems(
                    listOf(
                        ClickDelegate { type: RankingType ->
                            rankingViewModel.rankingType.value = type
                        },
                        headerAdapter,
                        loadingAdapter,
                        contentAdapter,
                        footerAdapter
                    )
                )
            }
            recyclerView.addItemDecoration(spacerDecoration)
        }
        // Loaded while the screen is shown, so the history is at hand when its button is tapped.
        rankingHistoryViewModel.rankingHistory.observe(viewLifecycleOwner) { }

        // The loading row appears only while the state is Loading. During Loading the other
        // sections keep their previous items, so earlier results stay on screen until Success or
        // Error replaces them.
        rankingViewModel.leaderboardAndPanel.observe(viewLifecycleOwner) { state ->
            loadingAdapter.setItems(if (state is Resource.Loading) listOf(LoadingItem()) else emptyList())
            when (state) {
                is Resource.Success -> {
                    val (leaderboard, panel) = state.data
                    headerAdapter.setItems(listOf(RankingPanelItem(panel)))
                    // A record is flagged when its membershipId equals the panel's, so the current
                    // member's own row can be marked.
                    contentAdapter.setItems(leaderboard.map { RankingRecordItem(it, it.membershipId == panel.membershipId) })
                    footerAdapter.setItems(listOf(RankingHistoryButtonItem(::showHistory)))
                }
                is Resource.Error -> {
                    // On error the header becomes a retry row, and the content and footer are
                    // emptied.
                    headerAdapter.setItems(listOf(RankingErrorItem(::retry)))
                    contentAdapter.setItems(emptyList())
                    footerAdapter.setItems(emptyList())
                }
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * Runs from the error row's retry action: it reloads the mileage profile, then writes the
     * current ranking type back into its holder.
     */
    private fun retry() {
        rankingViewModel.mileageProfile.reload()
        rankingViewModel.rankingType.value = rankingViewModel.rankingType.value
    }

    private fun showHistory() {
        // Does nothing unless the history has loaded successfully, so a tap while it is still
        // loading or after it failed is ignored.
        val history = rankingHistoryViewModel.rankingHistory.value as? Resource.Success ?: return
        findNavController().navigate(
            R.id.ranking_history_dialog,
            RankingHistoryArgs(RankingHistoryDto(history.data)).toBundle()
        )
    }

    /**
     * Builds the generated binding from the fragment's root view for the viewBinding delegate.
     */
    private object BindingFactory : (View) -> FragmentRankingBinding {
        override fun invoke(view: View) = FragmentRankingBinding.bind(view)
    }
}
