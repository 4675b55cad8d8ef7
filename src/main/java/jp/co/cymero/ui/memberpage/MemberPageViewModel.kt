package jp.co.cymero.ui.memberpage

import analytics.Analytics
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.MileageProfile
import domain.MileageRepository
import event.Event
import extensions.filterMap
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.launch
import launch.LaunchRepository
import livedata.ResourceLiveData
import member.CardRepository
import member.MemberCache
import member.MemberRepository
import member.PontaPoint
import memberpage.MemberPageBanner
import memberpage.MemberPageSettingRepository
import membership.Rank
import model.LinkStatus
import notice.NoticeRepository
import provider.Holder
import rank.RankRepository
import resource.Resource
import stamp.StampCard
import stamp.StampRepository
import theme.Theme
import usecase.MemberInfo
import usecase.MemberUseCase
import usecase.MessageUseCase
import usecase.SyncMasterDataUseCase

@HiltViewModel
class MemberPageViewModel @Inject constructor(
    memberUseCase: MemberUseCase,
    noticeRepository: NoticeRepository,
    rankRepository: RankRepository,
    messageUseCase: MessageUseCase,
    stampRepository: StampRepository,
    launchRepository: LaunchRepository,
    private val memberCacheHolder: Holder<MemberCache>,
    val memberRepository: MemberRepository,
    val cardRepository: CardRepository,
    val analytics: Analytics,
    mileageRepository: MileageRepository,
    settingRepository: MemberPageSettingRepository,
    syncMasterData: SyncMasterDataUseCase
) : ViewModel() {

    var isCardLinked = false

    init {
        // The init block runs before the property initializers declared below it, once per view
        // model instance.
        memberCacheHolder.value.reset()
    }

    val clientId: String = "YOUR_CLIENT_ID"

    val cardNumber: MutableLiveData<String> = MutableLiveData()
    val memberInfo: ResourceLiveData<MemberInfo> = ResourceLiveData { memberUseCase.execute() }
    /**
     * A new card number replaces the previous card source.
     */
    val card = cardNumber.switchMap { cardRepository.getCard(it) }
    val linkResultEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * This is a read-only view of linkResultEvent.
     */
    val linkResult: LiveData<Event<Boolean>> = linkResultEvent
    val memberState = memberInfo.filterMap({ it != null }, { it })
    val memberProgress = memberInfo.filterMap({ it != null }, { it })
    val memberFailure = memberInfo.filterMap({ it != null }, { it })
    /**
     * Only this resource gets viewModelScope's context, so its load is cancelled when the view
     * model is cleared.
     */
    val rank: ResourceLiveData<Rank> = ResourceLiveData(viewModelScope.coroutineContext) { rankRepository.getRank() }
    val memberDetail = memberState.switchMap { liveData { emit(it) } }
    /**
     * The fetch starts when notices is first observed. Once it completes, it is not run again on
     * later observation.
     */
    val notices = liveData(viewModelScope.coroutineContext) { emit(noticeRepository.fetch(launchRepository)) }
    val message: ResourceLiveData<String> = ResourceLiveData { messageUseCase.execute() }
    val messageText = message.map { it }
    val stampCard: ResourceLiveData<StampCard> = ResourceLiveData { stampRepository.getStampCard() }
    val stampCount = stampCard.map { it }

    /**
     * Set when the member's account may have changed (a link, an unlink, an account check); what
     * was cached of the member is dropped, so every screen loads it again.
     */
    var hasAccountChanged = false
        set(value) {
            field = value
            if (value) memberCacheHolder.value.reset()
        }
    val memberCode: ResourceLiveData<String> = ResourceLiveData { memberRepository.memberCode() }
    val mileage: ResourceLiveData<MileageProfile> = ResourceLiveData { mileageRepository.getMileageProfile() }
    val pontaPoint: ResourceLiveData<PontaPoint> = ResourceLiveData { memberRepository.pontaPoint() }
    private val accountSyncResult = MutableLiveData<Resource<LinkStatus>>()
    /**
     * The account check that [confirmAlert] starts.
     */
    val accountSync: LiveData<Resource<LinkStatus>> = accountSyncResult
    /**
     * The design of the member page now, from the master data (brought up to date first; without
     * a connection the designs stored before are used).
     */
    val design: LiveData<Pair<MemberPageBanner?, Theme>> = liveData {
        runCatching { syncMasterData(listOf("member_page_setting")) }
        emit(settingRepository.getDesign(LocalDateTime.now()))
    }
    /**
     * Ordering on the web needs the account linked to the club account.
     */
    private val isClubLinked = memberInfo.filterMap({ it is Resource.Success }, { it.data?.isClubLinked == true })
    val isNetOrderEnabled: LiveData<Boolean> = isClubLinked
    val isOrderHistoryEnabled: LiveData<Boolean> = isClubLinked
    val isOrderCartEnabled: LiveData<Boolean> = isClubLinked
    /**
     * Posted once coupons can be added to the cart, to point the member at the cart menu.
     */
    val cartCoachEvent: MutableLiveData<Event<Unit>?> = MutableLiveData()

    /** Points the member at the cart menu, once for this view model. */
    fun requestCartCoach() {
        if (cartCoachEvent.value == null) cartCoachEvent.value = Event(Unit)
    }

    /**
     * The member agreed to the alert of a menu that needs a linked account: the account is
     * checked with the server again.
     */
    fun confirmAlert() {
        viewModelScope.launch {
            accountSyncResult.value = Resource.loading()
            accountSyncResult.value = try {
                Resource.success(memberRepository.syncAccount())
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view model.
     */
    val handler = Handler()
    val refreshRunnable: Runnable = Runnable {
        memberCode.reload()
        mileage.reload()
        memberInfo.reload()
    }
    /**
     * Set by other screens when the member page must load its data again; read when it resumes.
     */
    var isRefreshing = false
    var shouldReload: Boolean by this::isRefreshing
    var shouldRefresh: Boolean by this::isRefreshing

    /**
     * INSTANCE is one shared object, so its stack trace is the one from its creation, not from
     * where it is thrown.
     */
    class CardNotLinkedException : Throwable("acme card not linked") {
        companion object {
            @JvmField
            val INSTANCE = CardNotLinkedException()
        }
    }

}
