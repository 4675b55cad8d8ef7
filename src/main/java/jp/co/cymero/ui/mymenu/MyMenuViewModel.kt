package jp.co.cymero.ui.mymenu

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import event.Event
import kotlinx.coroutines.launch
import line.LineSdkWrapper
import line.MenuConfig
import line.MenuDataSource
import refresh.RefreshableFlow
import repository.MenuRepository
import sdk.LineSdkHolder
import source.MenuSource

class MyMenuViewModel(
        menuRepository: MenuRepository,
        menuSource: MenuSource,
        lineSdk: LineSdkHolder,
        private val dataSource: MenuDataSource,
        private val config: MenuConfig,
        val analytics: Analytics
) : ViewModel() {
    /**
     * The menu reloads only through refreshIfNeeded.
     */
    internal val menuState = RefreshableFlow(factory = { menuRepository.loadMenu(scope = viewModelScope, menuSource = menuSource) })
    val uiState = Transformations.map(menuState) { MenuUiMapper(menuUiData = it) }

    init {
        (lineSdk.sdk as LineSdkWrapper).initialize()
    }

    internal val lineChannelId = "YOUR_LINE_CHANNEL_ID"
    /**
     * Set by screens after a successful login or card change. refreshIfNeeded does nothing while
     * it is false.
     */
    var shouldRefresh = false
    val loginRequests = MutableLiveData<String>()

    /**
     * Each new token replaces the previous linking source. The builder runs only while
     * lineLinkState has an active observer.
     */
    internal val lineLinkState = Transformations.switchMap(loginRequests) { tokenId ->
        liveData<LineLinkState> {
            // Emitted first so observers see a pending state before the link result arrives.
            emit(LineLinkState.RequestLinking)
            dataSource.linkLine(
                    customMembersId = config.customMembersId,
                    tokenId = tokenId
            ).also { result ->
                result.onSuccess {
                    emit(LineLinkState.Linked)
                    // The menu reloads only if shouldRefresh was already set.
                    refreshIfNeeded()
                }.onFailure {
                    emit(LineLinkState.Error(cause = it))
                }
            }
        }
    }

    private val unlinkEventSource = MutableLiveData<Event<Boolean>>()
    internal val unlinkEvents: LiveData<Event<Boolean>> = unlinkEventSource

    internal fun unlinkLine() {
        viewModelScope.launch {
            dataSource.unlinkLine(
                    customMembersId = config.customMembersId
            ).also { result ->
                result.onSuccess {
                    refreshIfNeeded()
                }
            }
        }
    }

    internal fun refreshIfNeeded() {
        if (shouldRefresh) {
            menuState.refresh()
        }
    }

    sealed class LineLinkState {
        object RequestLinking : LineLinkState()
        object Linked : LineLinkState()
        class Error(val cause: Throwable) : LineLinkState()
    }
}
