package jp.co.cymero.ui.home

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** Arguments of the modal notification dialog: the notifications still to show, the first now. */
data class ModalNotificationDialogFragmentArgs(
    val modalNotifications: PendingModalNotificationsArg,
) : NavArgs {
    fun toBundle(): Bundle = bundleOf(MODAL_NOTIFICATIONS to modalNotifications)

    companion object {
        const val MODAL_NOTIFICATIONS = "modalNotifications"

        @JvmStatic
        fun fromBundle(bundle: Bundle): ModalNotificationDialogFragmentArgs =
            ModalNotificationDialogFragmentArgs(requireNotNull(bundle.getParcelable(MODAL_NOTIFICATIONS)))
    }
}
