package jp.co.cymero.ui.account.ponta

import analytics.Analytics

import androidx.lifecycle.viewModelScope


import livedata.LoadingLiveData
import livedata.TriggerLiveData

import ponta.AuthData
import ponta.AuthSessionConfig
import ponta.AuthSessionRepository
import ponta.PontaCardLinkRepository

import resource.Resource

import viewmodel.WebViewModel

class PontaCardLinkViewModel(
    private val authRepository: AuthSessionRepository,
    private val linkRepository: PontaCardLinkRepository,
    val analytics: Analytics
) : WebViewModel() {

    /**
     * Set by the fragment once the authorization redirect arrives.
     */
    lateinit var authData: AuthData

    /**
     * Each trigger runs one link attempt and emits loading, then success or error.
     */
    val linkStatus = TriggerLiveData<Resource<Unit>>(viewModelScope.coroutineContext) {
        // Nothing to link until the web view has delivered the authorization code.
        if (!::authData.isInitialized) return@TriggerLiveData
        emit(Resource.loading())
        val result = try {
            linkRepository.link(authData)
            Resource.success(Unit)
        } catch (e: Throwable) {
            Resource.error(e, null)
        }
        emit(result)
    }

    val authSessionConfig = LoadingLiveData<AuthSessionConfig>(
        viewModelScope.coroutineContext,
        { authRepository.getAuthSessionConfig() },
        2
    )
}
