/*
 * Runs one logout through the auth repository and exposes the outcome as LiveData: success with
 * Unit, or an error holding the thrown exception.
 */
package jp.co.cymero.ui.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import resource.Resource

@HiltViewModel
class LogoutViewModel @Inject constructor(
    private val repository: AuthRepository
) : ViewModel() {
    /**
     * The block starts when the LiveData first gets an active observer; once it has emitted, later
     * observers get that stored result instead of another logout.
     */
    val logoutStatus: LiveData<Resource<Unit>> = liveData(viewModelScope.coroutineContext) {
        emit(
            try {
                repository.logout()
                Resource.success(Unit)
            } catch (e: Throwable) {
                Resource.error(e, null)
            }
        )
    }
}
