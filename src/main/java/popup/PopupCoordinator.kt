package popup

import android.app.Activity
import com.braze.ui.inappmessage.BrazeInAppMessageManager

/**
 * Orders the app's own pop-ups and the in-app messages: once the modal notifications are over, the
 * next in-app message waiting for the activity may show.
 */
class PopupCoordinator private constructor() {

    fun onModalNotificationsFinished(activity: Activity) {
        BrazeInAppMessageManager.getInstance().requestDisplayInAppMessage()
    }

    companion object {
        private val instance = PopupCoordinator()

        fun getInstance(): PopupCoordinator = instance
    }
}
