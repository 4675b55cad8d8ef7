/*
 * Loads the card profile and runs the unlink request, exposing both as LiveData for the data-bound
 * layout. Only unlink() writes unlinkStateMutable, moving it through Loading and then Success or
 * Error, while the fragment only reads unlinkState. loadingOrUnlinking and shouldShowError are
 * derived from those two sources, so the spinner and the error view follow both requests.
 */
package jp.co.cymero.ui.account.kfccard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.CombinedLiveData
import livedata.ResourceLiveData
import repository.KfcCardProfile
import repository.KfcCardRepository
import repository.KfcCardUnlinkRepository
import resource.Resource
import util.combine2

@HiltViewModel
class KfcCardDetailsViewModel @Inject constructor(
    repository: KfcCardRepository,
    private val unlinkRepository: KfcCardUnlinkRepository
) : ViewModel() {
    private val unlinkStateMutable = MutableLiveData<Resource<Unit>>()
    /**
     * A read-only view of unlinkStateMutable, so observers cannot post states themselves.
     */
    val unlinkState: LiveData<Resource<Unit>> = unlinkStateMutable

    val kfcCardProfile: ResourceLiveData<KfcCardProfile> = ResourceLiveData { repository.loadKfcCardProfile() }

    // True while the profile is loading or an unlink request is running
    val loadingOrUnlinking = CombinedLiveData(unlinkState, kfcCardProfile) {
        // Reads the sources' current values directly instead of taking them as parameters. For
        // example, a profile in Success with an unlink in Loading yields true.
        unlinkStateMutable.value is Resource.Loading || kfcCardProfile.value is Resource.Loading
    }

    /**
     * The error appears only when nothing is in progress. A profile in Error while an unlink is
     * Loading yields false until that request ends.
     */
    val shouldShowError = combine2(loadingOrUnlinking, kfcCardProfile) { loading, profile ->
        !loading && profile is Resource.Error
    }

    fun unlink() {
        viewModelScope.launch {
            // Setting Loading first makes loadingOrUnlinking true while the request runs. Any
            // failure ends as Resource.Error instead of escaping the coroutine.
            unlinkStateMutable.value = Resource.loading()
            val result: Resource<Unit> = try {
                unlinkRepository.unlinkNow()
                Resource.Success(Unit)
            } catch (throwable: Throwable) {
                // The error state carries the throwable and no data.
                Resource.error(throwable, null)
            }
            unlinkStateMutable.value = result
        }
    }
}
