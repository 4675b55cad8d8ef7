/*
 * Hilt-provided ViewModel that loads the mileage profile as a Resource stream and derives two
 * views from it. Each new profile resource triggers a monthly ranking fetch, which is emitted as a
 * success or error Resource. periodProfile combines the profile with the user-selected period,
 * which starts at CURRENT.
 */
package jp.co.cymero.ui.chickenmiles

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.ChickenRepository
import domain.RankingType as Frequency
import domain.MileageProfile as Mileage
import domain.MileageRepository as MileageSource
import domain.Period
import domain.RankingPanelData as Ranking
import domain.RankingSource
import javax.inject.Inject
import livedata.ResourceLiveData
import mapper.PeriodProfileMapper
import resource.Resource

@HiltViewModel
class ChickenMileageViewModel @Inject constructor(
    mileageSource: MileageSource,
    rankingSource: RankingSource,
    val repository: ChickenRepository,
    val analytics: Analytics
) : ViewModel() {

    val mileageProfile = ResourceLiveData<Mileage> { mileageSource.getMileageProfile() }
    val selectedPeriod = MutableLiveData(Period.CURRENT)

    // Loads the monthly ranking once the mileage profile has been loaded successfully.
    val rankingPanelData: LiveData<Resource<Ranking>> = mileageProfile.switchMap { mileageResource ->
        liveData(viewModelScope.coroutineContext) {
            // Loading or failed profile states emit nothing, so observers keep whatever ranking
            // value the switchMap result last held.
            if (mileageResource !is Resource.Success) {
                return@liveData
            }

            // Any throwable from the fetch becomes an error Resource without data instead of
            // escaping the coroutine.
            val result = try {
                Resource.Success(
                    rankingSource.fetch(
                        mileage = mileageResource.data,
                        frequency = Frequency.MONTHLY,
                        offset = null
                    )
                )
            } catch (throwable: Throwable) {
                Resource.error(throwable, null)
            }
            emit(result)
        }
    }
    private val rankingCache = LinkedHashMap<String, Resource<*>>()

    /**
     * Changing the period replaces the inner switchMap, so each later profile update is mapped by
     * a PeriodProfileMapper built for the current period.
     */
    val periodProfile: LiveData<Mileage?> = selectedPeriod.switchMap { period ->
        mileageProfile.switchMap(PeriodProfileMapper(this, period))
    }
}
