/*
 * Unlinks the card through the API as a Resource: failures become an error result, but
 * cancellation is rethrown so the calling coroutine still stops.
 */
package yc

import api.CardApi

import javax.inject.Inject

import kotlinx.coroutines.CancellationException

import resource.Resource

/** Takes the Ponta card off the member's account. */
class PontaRepository @Inject constructor(private val api: CardApi) {
    suspend fun unlinkPontaCard(): Resource<Unit> = try {
        Resource.success(api.unlinkPonta())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.error(e)
    }
}
