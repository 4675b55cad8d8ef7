package screen

import android.net.Uri
import browser.openInBrowser
import jp.co.cymero.ui.home.ModalNotificationDialogFragment

/** The notification's positive button: opens its page, if it has one, and goes on to the next. */
class PositiveButtonAction(private val dialog: ModalNotificationDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.notification.url?.let { dialog.openInBrowser(Uri.parse(it)) }
        dialog.dismissCurrentNotification()
    }
}

/** The notification's negative button: goes on to the next. */
class NegativeButtonAction(private val dialog: ModalNotificationDialogFragment) : () -> Unit {
    override fun invoke() = dialog.dismissCurrentNotification()
}
