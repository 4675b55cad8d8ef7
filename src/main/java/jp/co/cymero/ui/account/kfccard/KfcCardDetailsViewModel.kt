package jp.co.cymero.ui.account.kfccard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import async.Async
import errors.fail
import extensions.combine
import kotlinx.coroutines.launch
import livedata.AsyncLiveData
import livedata.CombinedLiveData
import repository.KfcCardProfile
import repository.KfcCardRepository
import repository.KfcCardUnlinkRepository

class KfcCardDetailsViewModel(
    repository: KfcCardRepository,
    private val unlinkRepository: KfcCardUnlinkRepository
) : ViewModel() {
    private val unlinkStateMutable = MutableLiveData<Async<Unit>>()
    val unlinkState: LiveData<Async<Unit>> = unlinkStateMutable

    val kfcCardProfile: AsyncLiveData<KfcCardProfile> = AsyncLiveData { repository.loadKfcCardProfile() }

    // True while the profile is loading or an unlink request is running
    val loadingOrUnlinking = CombinedLiveData(unlinkState, kfcCardProfile) {
        unlinkStateMutable.value is Async.Loading || kfcCardProfile.value is Async.Loading
    }

    val shouldShowError = combine(loadingOrUnlinking, kfcCardProfile) { loading, profile ->
        !loading && profile is Async.Success
    }

    /**
     * Each call starts its own request and overwrites unlinkState with that request's outcome.
     */
    fun unlink() {
        viewModelScope.launch {
            // Setting Loading first makes loadingOrUnlinking true while the request runs. Any
            // failure ends as Async.Fail instead of escaping the coroutine.
            unlinkStateMutable.value = Async.loading()
            val result: Async<Unit> = try {
                unlinkRepository.unlinkNow()
                Async.Success(Unit)
            } catch (throwable: Throwable) {
                Async.fail(throwable, null)
            }
            unlinkStateMutable.value = result
        }
    }
}
