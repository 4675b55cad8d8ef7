/*
 * Exposes analytics to the location permission screen and records, through LaunchRepository, that
 * the permission request has been made.
 */
package jp.co.cymero.ui.setup

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import launch.LaunchRepository

/**
 * 位置情報の許可セットアップ画面のViewModel
 */
@HiltViewModel
internal class LocationPermissionSetupViewModel @Inject constructor(
    val launchRepository: LaunchRepository,
    val analytics: Analytics,
) : ViewModel() {

    fun onLocationPermissionResult() {
        // Runs in viewModelScope, so the suspending write is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            launchRepository.markLocationPermissionRequested()
        }
    }
}
