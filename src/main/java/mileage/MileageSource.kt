/*
 * Gives screens the member's mileage profile by asking the injected repository and returning its
 * result unchanged.
 */
package mileage

import domain.MileageProfile
import domain.MileageRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The member's miles, for the screens that show them. */
class MileageSource @Inject constructor(val repository: MileageRepository) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}

/**
 * The repository alone decides what isCacheEnabled changes.
 */
suspend fun MileageSource.loadMileageProfile(isCacheEnabled: Boolean): MileageProfile =
    repository.getMileageProfile(isCacheEnabled)
