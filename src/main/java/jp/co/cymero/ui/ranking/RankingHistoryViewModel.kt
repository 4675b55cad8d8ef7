package jp.co.cymero.ui.ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.FetchHistoryUseCase
import jp.co.cymero.domain.chickenmiles.MonthlyRanking
import livedata.HistoryLiveData

class RankingHistoryViewModel(
    fetchHistoryUseCase: FetchHistoryUseCase
) : ViewModel() {
    /**
     * Loading runs in viewModelScope's context, so it ends when this ViewModel is cleared.
     */
    val rankingHistory: HistoryLiveData<List<MonthlyRanking>> =
        HistoryLiveData(viewModelScope.coroutineContext, fetchHistoryUseCase::execute, 2)
}
