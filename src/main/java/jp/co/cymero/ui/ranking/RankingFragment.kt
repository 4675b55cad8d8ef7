package jp.co.cymero.ui.ranking

import adapters.ItemAdapter
import adapters.ItemSection
import analytics.AnalyticsEvent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import jp.co.cymero.ui.support.viewBinding
import databinding.FragmentRankingBinding
import decorations.SpacerDecoration
import domain.RankingType
import jp.dreambrain.adiorama.R
import ui.BaseFragment
import ui.ClickDelegate

class RankingFragment : BaseFragment(R.layout.fragment_ranking) {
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

    override fun onDestroyView() {
        // The fragment and its ItemSection fields outlive the view, so the adapter is detached
        // before the view goes away and the RecyclerView is not held after destruction.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rankingViewModel.analytics.track(AnalyticsEvent.ScreenView)

        binding.run {
            // Binding to viewLifecycleOwner stops data-bound LiveData from updating a view that
            // has already been destroyed.
            lifecycleOwner = viewLifecycleOwner
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            // Tapping a ranking type writes it into rankingType on the view model. The fragment
            // does not keep that state itself.
            recyclerView.adapter = ItemAdapter().apply {
                setItems(
                    listOf(
                        ClickDelegate { type: RankingType ->
                            rankingViewModel.rankingType.value = type
                        },
                        headerAdapter
                    )
                )
            }
        }

        // Tying the observer to viewLifecycleOwner removes it in onDestroyView, so a recreated
        // view never gets duplicate observers.
        rankingViewModel.leaderboardAndPanel.observe(viewLifecycleOwner) { }
    }

    private object BindingFactory : (View) -> FragmentRankingBinding {
        override fun invoke(view: View) = FragmentRankingBinding.bind(view)
    }
}
