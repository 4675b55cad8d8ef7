package jp.co.cymero.ui.launcher

import analytics.Analytics
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import link.LinkTarget
import event.Event
import extensions.combineWith
import extensions.filterMap
import java.util.LinkedList
import javax.inject.Inject
import kotlin.random.Random
import launch.LaunchRepository
import livedata.RetryableLiveData
import livedata.TripleMediatorLiveData
import onboarding.OnboardingStep
import permission.PermissionChecker
import session.Session
import session.SessionRepository
import startup.StartupChecker
import usecase.LaunchUseCase
import user.UserRepository

@HiltViewModel
class LauncherViewModel @Inject constructor(
    val analytics: Analytics,
    sessionRepository: SessionRepository,
    userRepository: UserRepository,
    startupChecker: StartupChecker,
    permissionChecker: PermissionChecker,
    launchUseCase: LaunchUseCase,
    val launchRepository: LaunchRepository
) : ViewModel() {
    var hasShownPrompt = false

    // Eight random decimal digits.
    val randomId: String = (0 until 8).joinToString(separator = "") { Random.nextInt(10).toString() }

    val session: MutableLiveData<Session> = MutableLiveData()
    val sessionStatus = session.switchMap { liveData { emit(it) } }

    /**
     * The launch use case runs in viewModelScope's context, so it stops when the view model is
     * cleared. retry() runs it again.
     */
    val launchResult: RetryableLiveData<LaunchResult> = RetryableLiveData(viewModelScope.coroutineContext) {
        launchUseCase.execute(startupChecker, sessionRepository, userRepository, permissionChecker).also {
            pendingQueue.clear()
            pendingQueue.addAll(it.pendingSteps)
            session.value = it.session
            if (it.viewModeError) viewModeErrorEvent.value = Event(Unit)
        }
    }
    /**
     * Only non-null results pass through.
     */
    val launchData = launchResult.filterMap({ it != null }, { it }).switchMap { liveData { emit(it) } }
    val retryTrigger: MutableLiveData<Unit> = MutableLiveData()
    val retriedLaunchData = launchData.combineWith(retryTrigger) { data, _ -> data }
        .switchMap { liveData { emit(it) } }
        .filterMap({ it != null }, { it })
    val sessionReady = session.switchMap { liveData { emit(it) } }
    /**
     * Navigation waits until both a launch result and a session exist. Only the launch result is
     * emitted, and an equal repeat is dropped.
     */
    val navigationReady = launchResult.combineWith(sessionReady) { result, current -> result to current }
        .filterMap({ it.first != null && it.second != null }, { it.first })
        .distinctUntilChanged()

    /**
     * This is a FIFO queue. The fragment polls steps from the head in insertion order.
     */
    val pendingQueue: LinkedList<OnboardingStep> = LinkedList()
    /**
     * Starts false so the combined pending-uri source always has a splash value.
     */
    val splashFinished: MutableLiveData<Boolean> = MutableLiveData(false)
    val pendingUri: MutableLiveData<Event<Pair<Uri, LinkTarget>>> = MutableLiveData()
    val pendingUriReady = TripleMediatorLiveData(pendingUri, navigationReady, splashFinished.distinctUntilChanged())
        .filterMap({ it != null }, { it })

    fun postUriResult(uri: Uri?, target: LinkTarget) {
        // A null uri is ignored, so any earlier pending event stays in place.
        if (uri == null) {
            return
        }
        // setValue must be called on the main thread. Event wraps the pair so it can be consumed
        // once.
        pendingUri.value = Event(Pair(uri, target))
    }

    fun retry() {
        launchResult.retry()
    }

    /** Set once the launch has been tracked, so that a later resume does not track it again. */
    var launchTracked = false
    val resumeEvent: MutableLiveData<Unit> = MutableLiveData()
    /** Set when the home screen is first shown, that is when the onboarding is over. */
    val homeShown: MutableLiveData<Boolean> = MutableLiveData()
    val isColonelClubRegistration: MutableLiveData<Boolean> = MutableLiveData(false)
    /** A fatal view mode; the activity shows a dialog that only closes the app. */
    val viewModeErrorEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    private val openUriRequest: MutableLiveData<Event<Pair<Uri, LinkTarget?>>> = MutableLiveData()
    /**
     * A link to open, held back until the home screen has been shown. Each link is one Event, so
     * it is opened once even when home is shown again.
     */
    val openUriEvent: LiveData<Event<Pair<Uri, LinkTarget?>>?> =
        openUriRequest.combineWith(homeShown) { request, shown -> request.takeIf { shown == true } }

    fun openUri(uri: Uri, target: LinkTarget?) {
        openUriRequest.value = Event(uri to target)
    }
}
