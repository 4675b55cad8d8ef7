/*
 * Backs the Ponta card link screen. authSessionConfig loads the config holding the redirect URI,
 * and linkStatus sends the captured authData to the link repository, emitting loading and then
 * success or error.
 */
package jp.co.cymero.ui.account.ponta

import analytics.Analytics

import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.co.cymero.ui.webview.KfcWebViewViewModel

import livedata.ResourceLiveData
import livedata.TriggerLiveData

import ponta.AuthData
import ponta.AuthSessionConfig
import ponta.AuthSessionRepository
import ponta.PontaCardLinkRepository

import resource.Resource

@HiltViewModel
class PontaCardLinkViewModel @Inject constructor(
    private val authRepository: AuthSessionRepository,
    private val linkRepository: PontaCardLinkRepository,
    val analytics: Analytics
) : KfcWebViewViewModel() {

    /**
     * Set by the fragment from the redirect's code and state.
     */
    lateinit var authData: AuthData

    val linkStatus = TriggerLiveData<Resource<Unit>>(viewModelScope.coroutineContext) {
        // Nothing to link until the web view has delivered the authorization code.
        if (!::authData.isInitialized) return@TriggerLiveData
        emit(Resource.loading())
        // Any Throwable from link becomes an error Resource instead of propagating.
        val result = try {
            linkRepository.link(authData)
            Resource.success(Unit)
        } catch (e: Throwable) {
            Resource.error(e, null)
        }
        emit(result)
    }

    val authSessionConfig = ResourceLiveData<AuthSessionConfig>(
        viewModelScope.coroutineContext
    ) { authRepository.getAuthSessionConfig() }
}
