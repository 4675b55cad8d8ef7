package mapper

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import domain.MileageProfile
import domain.Period

import jp.co.cymero.ui.chickenmiles.ChickenMileageViewModel

import resource.Resource

/**
 * The mileage profile with the mile records of [period]; null until the profile is loaded, and
 * when the records cannot be had.
 */
class PeriodProfileMapper(
    private val viewModel: ChickenMileageViewModel,
    private val period: Period,
) : (Resource<MileageProfile>) -> LiveData<MileageProfile?> {
    override fun invoke(resource: Resource<MileageProfile>): LiveData<MileageProfile?> =
        liveData(viewModel.viewModelScope.coroutineContext) {
            if (resource !is Resource.Success) {
                emit(null)
                return@liveData
            }
            emit(runCatching { resource.data.copy(history = viewModel.repository.getHistory(period)) }.getOrNull())
        }
}
