/*
 * Holds the state of a ranking screen. The selected ranking type drives a leaderboard load, the
 * mileage profile and that leaderboard feed panel creation, and both results are merged into one
 * Resource. Leaderboards and panels are cached per ranking type in maps kept for the life of the
 * view model, so switching back to a type reuses earlier results. Load failures are caught and
 * emitted as Resource errors.
 */
package jp.co.cymero.ui.ranking

import analytics.Analytics

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import dagger.hilt.android.lifecycle.HiltViewModel

import domain.MileageProfile
import domain.MileageRepository
import domain.RankingEntry
import domain.RankingPanelData
import domain.RankingPanelDataFactory
import domain.RankingRepository
import domain.RankingType

import java.util.LinkedHashMap

import javax.inject.Inject

import livedata.ResourceLiveData

import resource.Resource


import util.combine2
import util.combine3

@HiltViewModel
class RankingViewModel @Inject constructor(
    mileageSource: MileageRepository,
    panelSource: RankingPanelDataFactory,
    val repository: RankingRepository,
    val analytics: Analytics
) : ViewModel() {

    /**
     * Starts at MONTHLY. Setting a new value makes the leaderboard, and through it the panel data,
     * recompute for that type.
     */
    val rankingType = MutableLiveData(RankingType.MONTHLY)

    val mileageProfile = ResourceLiveData<MileageProfile> {
        mileageSource.getMileageProfile()
    }

    // Results already loaded for a ranking type are emitted without a loading state.
    val leaderboardCache = LinkedHashMap<RankingType, List<RankingEntry>>()
    val leaderboard = rankingType.switchMap { type ->
        liveData {
            // Catching Throwable turns any repository failure into an error state instead of
            // ending the liveData block.
            val state = try {
                val ranking = leaderboardCache[type] ?: run {
                    emit(Resource.loading())
                    // Only a successful result is stored, so a failed load is tried again the next
                    // time the same type is selected.
                    repository.getRanking(type).also { leaderboardCache[type] = it }
                }
                Resource.Success(ranking)
            } catch (e: Throwable) {
                Resource.error(e, null)
            }
            emit(state)
        }
    } as MediatorLiveData<Resource<List<RankingEntry>>>

    val rankingPanelCache = LinkedHashMap<RankingType, RankingPanelData>()
    val rankingPanelData = (
        combine3(rankingType, mileageProfile, leaderboard) { type, mileage, leaderboard ->
            Triple(type, mileage, leaderboard)
        }
    ).switchMap { (type, mileage, leaderboard) ->
        liveData {
            // Nothing is emitted unless both inputs succeeded or one of them failed.
            if (mileage is Resource.Success && leaderboard is Resource.Success) {
                val state = try {
                    // A cached panel for the type is returned without looking at the current
                    // mileage or leaderboard values.
                    val panelData = rankingPanelCache[type] ?: run {
                        emit(Resource.loading())
                        panelSource.create(mileage.data, type, leaderboard.data).also {
                            rankingPanelCache[type] = it
                        }
                    }
                    Resource.Success(panelData)
                } catch (e: Throwable) {
                    Resource.error(e, null)
                }
                emit(state)
            } else if (mileage is Resource.Error) {
                // If both inputs failed, the mileage error is reported because it is checked
                // first.
                emit(Resource.Error(mileage.throwable, null))
            } else if (leaderboard is Resource.Error) {
                emit(Resource.Error(leaderboard.throwable, null))
            }
        }
    } as MediatorLiveData<Resource<RankingPanelData>>

    /**
     * Success needs both inputs to succeed. A leaderboard error wins over a panel error, and any
     * other mix, such as a loading leaderboard, gives Loading(null). Emissions equal to the
     * previous one are then dropped.
     */
    val leaderboardAndPanel = (
        combine2(
            leaderboard,
            rankingPanelData
        ) { leaderboardState, panelState ->
            if (leaderboardState is Resource.Success && panelState is Resource.Success) {
                Resource.Success(Pair(leaderboardState.data, panelState.data))
            } else if (leaderboardState is Resource.Error) {
                Resource.Error(leaderboardState.throwable, null)
            } else if (panelState is Resource.Error) {
                Resource.Error(panelState.throwable, null)
            } else {
                Resource.Loading(null)
            }
        }
    ).distinctUntilChanged() as MediatorLiveData<Resource<Pair<List<RankingEntry>, RankingPanelData>>>
}
