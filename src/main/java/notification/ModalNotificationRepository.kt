package notification

import android.content.Context
import api.HomeApi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.cymero.domain.home.ModalNotification
import jp.dreambrain.adiorama.R
import user.UserRepository

/**
 * The signed-in member's modal notifications from the member API, less those dismissed since the
 * app started. One with a page offers to open it on its positive button.
 */
@Singleton
class ModalNotificationRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: HomeApi,
    private val userRepository: UserRepository,
) {
    private val dismissed = HashSet<ModalNotification>()

    var notifications: List<ModalNotification> = emptyList()
        private set

    suspend fun refresh() {
        notifications = if (!userRepository.isSignedIn) emptyList() else api.modals().modals.orEmpty()
            .map {
                val open = it.url?.let { context.getString(R.string.modal_notification_open) }
                ModalNotification(title = it.title, message = it.body, url = it.url, positiveButtonText = open)
            }
            .filter { it !in dismissed }
    }

    fun dismiss(notification: ModalNotification) {
        dismissed += notification
        notifications = notifications - notification
    }
}
