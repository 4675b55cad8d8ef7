/*
 * Gives the fragment its analytics object and refreshes the push notification setting through the
 * repository.
 */
package jp.co.cymero.ui.setup

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.PushNotificationRepository
import analytics.Analytics

@HiltViewModel
class NotificationPermissionSetupViewModel @Inject constructor(
    private val repository: PushNotificationRepository,
    val analytics: Analytics
) : ViewModel() {

    fun updatePushNotificationSetting() {
        viewModelScope.launch {
            // Runs in viewModelScope, so it outlives the fragment's view but is cancelled when the
            // view model is cleared.
            repository.updatePushNotificationSetting()
        }
    }
}
