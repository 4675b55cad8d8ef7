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
import event.Event
import extensions.filterMap
import javax.inject.Inject
import launch.LaunchRepository
import livedata.ResourceLiveData
import member.CardRepository
import member.MemberCache
import member.MemberRepository
import notice.NoticeRepository
import provider.Holder
import rank.Rank
import rank.RankRepository
import stamp.StampCard
import stamp.StampRepository
import usecase.MemberInfo
import usecase.MemberUseCase
import usecase.MessageUseCase

@HiltViewModel
class MemberPageViewModel @Inject constructor(
    memberUseCase: MemberUseCase,
    noticeRepository: NoticeRepository,
    rankRepository: RankRepository,
    messageUseCase: MessageUseCase,
    stampRepository: StampRepository,
    launchRepository: LaunchRepository,
    memberCacheHolder: Holder<MemberCache>,
    val memberRepository: MemberRepository,
    val cardRepository: CardRepository,
    val analytics: Analytics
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
     * The no-argument Handler binds to the Looper of the thread that constructs the view model.
     */
    private val handler = Handler()
    private val refreshRunnable: Runnable = Runnable {
    }
    var isRefreshing = false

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
