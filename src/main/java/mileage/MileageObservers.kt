package mileage

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import adapter.AdapterItem

import domain.MileageProfile
import domain.RankingPanelData

import items.EmptyItem

import resource.Resource

/** Shows each loaded mileage profile in the [RankingPanel] at [position] of [item]. */
class RankingPanelObserver(
    private val item: AdapterItem,
    private val fragment: Fragment,
    private val position: Int,
) : Observer<Resource<MileageProfile>> {
    override fun onChanged(value: Resource<MileageProfile>) {
        if (value !is Resource.Success || !fragment.isAdded) return
        (item.items[position] as RankingPanel).profile = value.data
        item.update()
    }
}

/** Shows each loaded monthly place in the [HeaderSpacer] at [position] of [item]. */
class HeaderSpacerObserver(
    private val item: AdapterItem,
    private val fragment: Fragment,
    private val position: Int,
) : Observer<Resource<RankingPanelData>> {
    override fun onChanged(value: Resource<RankingPanelData>) {
        if (!fragment.isAdded) return
        (item.items[position] as HeaderSpacer).ranking = (value as? Resource.Success)?.data
        item.update()
    }
}

/** Lists the mile records of the selected period under the history's header. */
class HistoryPanelObserver(
    private val item: AdapterItem,
    private val fragment: Fragment,
) : Observer<MileageProfile?> {
    override fun onChanged(value: MileageProfile?) {
        if (!fragment.isAdded) return
        item.update(items = value?.history?.map(::HistoryRecordItem)?.ifEmpty { listOf(EmptyItem(1)) } ?: emptyList())
    }
}
