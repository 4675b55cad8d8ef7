package jp.co.cymero.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.dreambrain.adiorama.R

/** Where the modal notification dialog leads: itself, with the notifications still to show. */
object ModalNotificationDialogFragmentDirections {
    fun actionModalNotificationDialogFragmentSelf(modalNotifications: PendingModalNotificationsArg): NavDirections =
        object : NavDirections {
            override fun getActionId(): Int = R.id.action_modalNotificationDialogFragment_self
            override fun getArguments(): Bundle = ModalNotificationDialogFragmentArgs(modalNotifications).toBundle()
        }
}
