/*
 * Holds the monthly ranking history as a resource LiveData whose fetcher is
 * FetchHistoryUseCase.execute, created with the view model's coroutine context. The ranking screen
 * observes it so that the data is ready before the history dialog opens.
 */
package jp.co.cymero.ui.ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.FetchHistoryUseCase
import jp.co.cymero.domain.chickenmiles.MonthlyRanking
import javax.inject.Inject
import livedata.ResourceLiveData as HistoryLiveData

@HiltViewModel
class RankingHistoryViewModel @Inject constructor(
    fetchHistoryUseCase: FetchHistoryUseCase
) : ViewModel() {
    val rankingHistory: HistoryLiveData<List<MonthlyRanking>> =
        HistoryLiveData(viewModelScope.coroutineContext, fetcher = fetchHistoryUseCase::execute)
}
