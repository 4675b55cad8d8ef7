/*
 * Holds the my-menu screen's data: a refreshable menu flow and a reloadable member profile, plus
 * LINE link and unlink calls through MenuDataSource. The shouldRefresh flag gates reloads.
 * Fragments or a successful link or unlink set it, and refreshIfNeeded clears it and reloads both
 * sources. To link, the fragment posts a LINE ID token to loginRequests. switchMap then runs a
 * block that emits RequestLinking, and then Linked or Error.
 */
package jp.co.cymero.ui.mymenu

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.ProfileData
import domain.ProfileSource
import event.Event
import extensions.filterMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import line.MenuConfig
import line.MenuDataSource
import livedata.ResourceLiveData
import refresh.RefreshableFlow
import repository.MenuRepository
import resource.Resource
import sdk.LineSdkHolder
import source.MenuSource

@HiltViewModel
class MyMenuViewModel @Inject constructor(
        menuRepository: MenuRepository,
        menuSource: MenuSource,
        lineSdk: LineSdkHolder,
        private val dataSource: MenuDataSource,
        private val config: MenuConfig,
        val analytics: Analytics,
        profileSource: ProfileSource,
) : ViewModel() {
    /**
     * The menu loads through the factory in viewModelScope, and refreshIfNeeded reloads it through
     * refresh().
     */
    internal val menuState = RefreshableFlow(factory = { menuRepository.loadMenu(scope = viewModelScope, menuSource = menuSource) })
    val uiState = menuState.map { MenuUiMapper(menuUiData = it) }

    /**
     * Reloaded together with the menu in refreshIfNeeded.
     */
    private val profile = ResourceLiveData { profileSource.load() }
    /** The club member's profile, loaded when first observed and again on each refresh. */
    val memberProfile: LiveData<ProfileData> = profile.filterMap({ it is Resource.Success }) { it.data!! }

    init {
        // Runs once per view model instance, before any LINE link call.
        lineSdk.sdk.initialize()
    }

    internal val lineChannelId = "YOUR_LINE_CHANNEL_ID"
    /**
     * Public and written by both fragments; it is read and cleared only in refreshIfNeeded.
     */
    var shouldRefresh = false
    val loginRequests = MutableLiveData<String>()

    /**
     * Each new token swaps in a new block, and emissions from the earlier block are no longer
     * passed on. A block runs only while lineLinkState has an active observer, which
     * MyMenuFragment provides.
     */
    internal val lineLinkState = loginRequests.switchMap { tokenId ->
        liveData<LineLinkState> {
            // Emitted before the network call, so observers see a pending state for every token.
            emit(LineLinkState.RequestLinking)
            dataSource.linkLine(
                    customMembersId = config.customMembersId,
                    tokenId = tokenId
            ).also { result ->
                result.onSuccess {
                    emit(LineLinkState.Linked)
                    // The menu reloads so it shows LINE as linked.
                    shouldRefresh = true
                    refreshIfNeeded()
                }.onFailure {
                    emit(LineLinkState.Error(cause = it))
                }
            }
        }
    }

    /**
     * Kept private so only onLineItemClick can post; the fragment sees the read-only unlinkEvents.
     */
    private val unlinkEventSource = MutableLiveData<Event<Boolean>>()
    internal val unlinkEvents: LiveData<Event<Boolean>> = unlinkEventSource

    /** Posted by the LINE item's click: true asks to unlink the linked account, false to link one. */
    internal fun onLineItemClick(isLinked: Boolean) {
        unlinkEventSource.value = Event(isLinked)
    }

    /**
     * On failure no state is emitted and no reload is flagged.
     */
    internal fun unlinkLine() {
        viewModelScope.launch {
            dataSource.unlinkLine(
                    customMembersId = config.customMembersId
            ).also { result ->
                result.onSuccess {
                    shouldRefresh = true
                    refreshIfNeeded()
                }
            }
        }
    }

    internal fun refreshIfNeeded() {
        if (shouldRefresh) {
            // Cleared before reloading, so a second call reloads nothing. For example, a Ponta
            // listener reloads and clears the flag, and the later onResume call then skips.
            shouldRefresh = false
            menuState.refresh()
            profile.reload()
        }
    }

    /**
     * A new RequestLinking starts each token's sequence. Error carries the failure from linkLine.
     */
    sealed class LineLinkState {
        object RequestLinking : LineLinkState()
        object Linked : LineLinkState()
        class Error(val cause: Throwable) : LineLinkState()
    }
}
