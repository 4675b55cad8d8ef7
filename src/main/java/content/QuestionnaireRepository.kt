package content

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import javax.inject.Inject
import model.TargetUser
import screen.HomeModal

/**
 * [HomeModal.QUESTIONNAIRE] while a member who holds coupons has notices for club members among
 * the notices.
 */
class QuestionnaireRepository @Inject constructor() {
    fun getQuestionnaireModal(
        subscriptions: CouponSubscriptionsRepository,
        feed: FeedRepository,
    ): LiveData<HomeModal?> = liveData {
        val asked = subscriptions.coupons().isNotEmpty() && feed.feed().any { it.targetUser == TargetUser.MEMBER }
        emit(HomeModal.QUESTIONNAIRE.takeIf { asked })
    }
}
