package jp.co.cymero.ui.chickenmiles

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import domain.ChickenRepository
import domain.Frequency
import domain.Mileage
import domain.MileageSource
import domain.Period
import domain.Ranking
import domain.RankingSource
import livedata.ResourceLiveData
import mapper.PeriodProfileMapper
import resource.Resource

class ChickenMileageViewModel(
    mileageSource: MileageSource,
    rankingSource: RankingSource,
    private val repository: ChickenRepository,
    private val analytics: Analytics
) : ViewModel() {

    private val mileageProfile = ResourceLiveData<Mileage>(null, { mileageSource.fetch() }, 3)
    private val selectedPeriod = MutableLiveData(Period.CURRENT)

    // Loads the monthly ranking once the mileage profile has been loaded successfully.
    val rankingPanelData: LiveData<Resource<Ranking>> = mileageProfile.switchMap { mileageResource ->
        liveData(viewModelScope.coroutineContext) {
            // Until mileage loads successfully this block emits nothing, so observers get no
            // ranking value, not even a loading or error state.
            if (mileageResource !is Resource.Success) {
                return@liveData
            }

            // A failed ranking fetch becomes an error resource with no data instead of ending the
            // block without an emission.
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
     * Each period change swaps in a new mapping over the same mileage profile.
     */
    val periodProfile: LiveData<Mileage?> = selectedPeriod.switchMap { period ->
        Transformations.switchMap(mileageProfile, PeriodProfileMapper(this, period))
    }
}
