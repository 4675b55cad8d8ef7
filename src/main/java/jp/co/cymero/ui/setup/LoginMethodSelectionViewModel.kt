/*
 * Supplies analytics and a Resource-typed result to the login method selection screen, which
 * watches that result to show its progress overlay.
 */
package jp.co.cymero.ui.setup

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import auth.AuthRepository
import javax.inject.Inject
import resource.Resource

/**
 * ログイン方法選択画面のViewModel
 */
@HiltViewModel
internal class LoginMethodSelectionViewModel @Inject constructor(
    private val repository: AuthRepository,
    val analytics: Analytics,
) : ViewModel() {

    /**
     * Kept private and mutable; outside this class, result can only be read.
     */
    private val resultLiveData: MutableLiveData<Resource<Unit>> = MutableLiveData()
    val result: LiveData<Resource<Unit>> = resultLiveData
}
