/*
 * Gathers the home screen's state into LiveData: login status, the terms prompt, modal candidates,
 * account status and queued modal notifications. The segment, coupon, questionnaire and
 * member-info sources are rebuilt through switchMap each time pageState emits, and reload()
 * refreshes login and page together. Derived values are combined in layers: shouldShowTerms blocks
 * the modal notifications, and homeModal only emits once a modal and an account status are both
 * present. agreeToTerms publishes loading, then success or error, through termsAgreementResult.
 */
package jp.co.cymero.ui.home

import account.AccountLinkRepository
import account.AccountStatus
import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import checkin.CheckinModalRepository
import client.ClientId
import content.CouponSubscriptionsRepository
import content.FeedRepository
import content.QuestionnaireRepository
import core.CardState
import core.ConfigState
import core.DataRepository
import core.LoginStatus
import core.MemberState
import coupon.CouponModalRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import event.Event
import resource.Resource
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.CombinedLiveData
import livedata.RefreshableLiveData
import member.PaymentMethodRepository
import member.SegmentRepository
import notification.ModalNotificationRepository
import record.RecordRepository
import screen.HomeModal
import screen.ModalNotificationsLiveData
import util.combine2
import util.combine3
import util.mapState

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val dataRepository: DataRepository,
    segmentRepository: SegmentRepository,
    couponModalRepository: CouponModalRepository,
    couponSubscriptionsRepository: CouponSubscriptionsRepository,
    feedRepository: FeedRepository,
    questionnaireRepository: QuestionnaireRepository,
    val clientId: ClientId,
    modalNotificationRepository: ModalNotificationRepository,
    val recordRepository: RecordRepository,
    paymentMethodRepository: PaymentMethodRepository,
    checkinModalRepository: CheckinModalRepository,
    accountLinkRepository: AccountLinkRepository,
    mileRecords: RecordRepository,
    val memberState: MemberState,
    val cardState: CardState,
    val configState: ConfigState,
    analytics: Analytics,
) : ViewModel() {

    var isRefreshing = false
    var isInitialized = false

    val analyticsSource = analytics

    /**
     * The liveData builder runs its block when first observed, so the check-in modal is fetched
     * then and reload() does not refetch it.
     */
    val checkinModalState = liveData(viewModelScope.coroutineContext) {
        emit(checkinModalRepository.getCheckinModal())
    }

    val loginState = RefreshableLiveData<LoginStatus> {
        emit(dataRepository.getLoginStatus())
    }

    // events
    val declineEvent = MutableLiveData<Event<Unit>>()
    val agreeEvent = MutableLiveData<Event<Unit>>()
    val loginEvent = MutableLiveData<Event<Unit>>()
    val signUpEvent = MutableLiveData<Event<Unit>>()
    val linkEvent = MutableLiveData<Event<Unit>>()

    /**
     * hasAgreedToTerms falls back to true while the others fall back to false, so the fallback
     * case never prompts for terms.
     */
    val isLoggedIn = mapState(loginState, { it.isLoggedIn }, { false })
    val isMember = mapState(loginState, { it.isMember }, { false })
    val hasAgreedToTerms = mapState(loginState, { it.hasAgreedToTerms }, { true })
    val isClubLinked = mapState(loginState, { it.isClubLinked }, { false })

    // Trigger that the section sources below reload from
    val pageState = RefreshableLiveData<Unit>(viewModelScope.coroutineContext) {
        // Notifications are refreshed before Unit is emitted, so the switchMap sources below
        // rebuild only after that refresh has finished.
        modalNotificationRepository.refresh()
        emit(Unit)
    }

    /**
     * On each pageState emission, switchMap drops the previous repository source and observes a
     * new one.
     */
    val segmentModal = pageState.switchMap { segmentRepository.getSegmentModal() }
    val couponModal = pageState.switchMap { couponModalRepository.getCouponModal() }
    val questionnaireModal = pageState.switchMap {
        questionnaireRepository.getQuestionnaireModal(couponSubscriptionsRepository, feedRepository)
    }
    val memberInfoState = pageState.switchMap { memberState.state }

    val accountStatus = liveData(viewModelScope.coroutineContext) {
        emit(accountLinkRepository.getAccountStatus())
    }
    val recordState = liveData(viewModelScope.coroutineContext) {
        emit(mileRecords.getRecords())
    }
    val latestTermsVersion = liveData(viewModelScope.coroutineContext) {
        emit(configState.getLatestTermsVersion())
    }

    /**
     * Example: agreed=false with version "x" gives true; agreed=true, or a null version, gives
     * false.
     */
    val shouldShowTerms = combine2(hasAgreedToTerms, latestTermsVersion) { agreed, version ->
        !agreed && version != null
    }

    val hasQuestionnaireModal = questionnaireModal.map { it != null }

    val homeModal = CombinedLiveData<Pair<HomeModal, AccountStatus>>(
        *arrayOf(segmentModal, couponModal, questionnaireModal, accountStatus),
    ) {
        // The result is null when no modal is selected or the account status is not yet known, so
        // only a complete pair reaches observers.
        val modal = HomeModal.select(segmentModal.value, couponModal.value, questionnaireModal.value)
        val status = accountStatus.value
        if (modal != null && status != null) modal to status else null
    }
    /**
     * Equal pairs emitted in a row are suppressed, so a recomputation with unchanged values does
     * not reopen the modal.
     */
    val homeModalState = homeModal.distinctUntilChanged()

    val modalNotifications = ModalNotificationsLiveData(this, paymentMethodRepository)
    /**
     * The notifications still to show, as a list of their own.
     */
    val pendingNotifications =
        modalNotifications.map { it.toList() }

    /**
     * Example: member=true, showTerms=false, pending=[n1] gives true; pending terms hold back
     * notifications until they are agreed.
     */
    val canShowModalNotifications =
        combine3(isMember, pendingNotifications, shouldShowTerms) { member, pending, showTerms ->
            member && !showTerms && pending.isNotEmpty()
        }
    val shouldShowModalNotifications =
        combine2(canShowModalNotifications, isClubLinked) { canShow, linked ->
            canShow && linked
        }.distinctUntilChanged()

    val termsAgreementResultSource = MutableLiveData<Resource<Unit>>()
    val termsAgreementResult: LiveData<Resource<Unit>> = termsAgreementResultSource

    /**
     * loginState's value is ignored; only a Loading result makes this true.
     */
    val isLoading = combine2(termsAgreementResult, loginState) { result, _ ->
        result is Resource.Loading
    }.distinctUntilChanged()
    val shouldSuggestClubLink = combine2(isLoading, isClubLinked) { loading, linked ->
        !loading && !linked
    }.distinctUntilChanged()

    fun reload() {
        // Login status refreshes first, then the page sources.
        loginState.refresh()
        pageState.refresh()
    }

    /** Records the agreement to the terms; the result goes to [termsAgreementResult]. */
    fun agreeToTerms() {
        // Loading is set before the coroutine starts, so isLoading turns true at once.
        termsAgreementResultSource.value = Resource.loading()
        viewModelScope.launch {
            termsAgreementResultSource.value = try {
                dataRepository.agreeToTerms()
                Resource.success(Unit)
            } catch (e: Exception) {
                // Any exception becomes an error Resource instead of propagating out of the
                // coroutine.
                Resource.error(e)
            }
        }
    }

    /** Asks for the club link (the home screen opens its landing page). */
    fun toLinkClub() {
        linkEvent.value = Event(Unit)
    }
}
