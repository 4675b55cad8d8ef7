/*
 * Builds the mileage history screen as a RecyclerView of four items: ranking panel, header spacer,
 * small spacer and history panel. Each item is filled by an observer of one of the view model's
 * LiveData streams. The fragment logs a screen view, binds the view model into the layout and sets
 * up the app bar. It keeps the adapter items so the observers can update those same instances.
 * Picking a period in the history header writes it back to the view model's selectedPeriod.
 */
package jp.co.cymero.ui.chickenmiles

import adapter.AdapterItem
import adapter.CouponCartAdapter
import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymero.ui.support.appBarConfiguration
import jp.co.cymero.ui.support.appBarSetUp
import jp.co.cymero.ui.support.viewBinding
import domain.Period
import items.SpacerItem
import jp.dreambrain.adiorama.databinding.FragmentChickenMileageHistoryBinding
import jp.dreambrain.adiorama.R
import mileage.BaseMileageFragment
import mileage.HeaderSpacer
import mileage.HeaderSpacerObserver
import mileage.HistoryPanelHeader
import mileage.HistoryPanelObserver
import mileage.RankingPanel
import mileage.RankingPanelObserver

@AndroidEntryPoint(BaseMileageFragment::class)
class ChickenMileageHistoryFragment : Hilt_ChickenMileageHistoryFragment(R.layout.fragment_chicken_mileage_history) {
    private val viewModel: ChickenMileageViewModel by viewModels()
    private val binding: FragmentChickenMileageHistoryBinding by viewBinding(
        FragmentChickenMileageHistoryBinding::bind
    )

    override fun onDestroyView() {
        // Dropping the adapter before the view is torn down keeps it from holding on to the
        // destroyed RecyclerView.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            // This runs on every view creation, so coming back to a recreated view logs the screen
            // again.
            analytics.track(
                Analytics.Screen.CHICKEN_MILEAGE_HISTORY
            )
        }

        binding.run {
            // This lets LiveData bound in the layout follow the view's lifetime rather than the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel

            kfcAppBar.run {
                appBarSetUp(
                    this@ChickenMileageHistoryFragment.findNavController(),
                    this@ChickenMileageHistoryFragment.appBarConfiguration()
                )
            }
        }

        val rankingPanelAdapterItem = AdapterItem(null, listOf(RankingPanel()))
        val headerSpacerAdapterItem = AdapterItem(null, listOf(HeaderSpacer(null)))
        // The header starts on the selected period, or Period.CURRENT when none is set yet. Its
        // callback stores the user's choice in selectedPeriod.
        val historyPanelAdapterItem = AdapterItem(
            HistoryPanelHeader(
                viewModel.selectedPeriod.value ?: Period.CURRENT,
                { viewModel.selectedPeriod.value = it }),
            mutableListOf()
        )

        binding.recyclerView.apply {
            adapter = CouponCartAdapter().apply {
                // List order is display order, so the ranking panel is on top and the history
                // panel is last.
                setItems(listOf(rankingPanelAdapterItem, headerSpacerAdapterItem, SpacerItem(R.dimen.chicken_mile_spacer_small), historyPanelAdapterItem))
            }
        }

        viewModel.run {
            // Each observer gets the exact item instance that is already in the adapter, so the
            // data it receives lands in the visible list.
            mileageProfile.observe(viewLifecycleOwner, RankingPanelObserver(rankingPanelAdapterItem, this@ChickenMileageHistoryFragment, 0))
            rankingPanelData.observe(viewLifecycleOwner, HeaderSpacerObserver(headerSpacerAdapterItem, this@ChickenMileageHistoryFragment, 0))
            periodProfile.observe(viewLifecycleOwner, HistoryPanelObserver(historyPanelAdapterItem, this@ChickenMileageHistoryFragment))
        }
    }
}
