package colonelclub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import auth.AuthRepository

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import event.Event

import jp.co.cymero.infrastructure.api.json.consols.UserbaseJson
import jp.co.cymero.ui.webview.KfcWebViewViewModel

import kotlinx.coroutines.launch

import oauth.OAuthCredentials

import resource.Resource

/**
 * The club sign-in in a web view: loads the sign-in pages ([oauthUrls]: the login page when
 * [isLogin], else the registration page) and, once the callback brings the credentials, signs the
 * member in ([fetchUser], result in [loginResult]).
 */
class ColonelClubAuthViewModel @AssistedInject constructor(
    @Assisted val isLogin: Boolean,
    private val repository: AuthRepository,
) : KfcWebViewViewModel() {

    val oauthUrls: LiveData<Resource<OAuthUrls>> = liveData(viewModelScope.coroutineContext) {
        emit(Resource.loading())
        emit(
            try {
                Resource.success(repository.oauthUrls(isLogin))
            } catch (e: Exception) {
                Resource.error(e)
            }
        )
    }

    private val loginResultSource = MutableLiveData<Event<Resource<UserbaseJson>>>()
    val loginResult: LiveData<Event<Resource<UserbaseJson>>> = loginResultSource

    fun fetchUser(credentials: OAuthCredentials) {
        loginResultSource.value = Event(Resource.loading())
        viewModelScope.launch {
            loginResultSource.value = Event(
                try {
                    Resource.success(repository.signIn(credentials))
                } catch (e: Exception) {
                    Resource.error(e)
                }
            )
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(isLogin: Boolean): ColonelClubAuthViewModel
    }
}
