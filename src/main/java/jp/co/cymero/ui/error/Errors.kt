package jp.co.cymero.ui.error

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import api.ApiException
import java.io.IOException
import jp.co.cymero.data.api.KfcCertificationException
import jp.co.cymero.ui.support.goToMaintenance
import jp.dreambrain.adiorama.R

/** Shows the app's error dialogs. */
object DefaultErrorPresenter {
    fun showRetry(fragment: Fragment, @StringRes titleId: Int, @StringRes messageId: Int, retry: () -> Unit) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(titleId)
            .setMessage(messageId)
            .setPositiveButton(R.string.button_retry) { _, _ -> retry() }
            .setNegativeButton(R.string.button_close, null)
            .setCancelable(false)
            .show()
    }

    fun showMaintenance(fragment: Fragment) = fragment.goToMaintenance()
}

/** The HTTP status of a backend error, or null for another error. */
private val Throwable.statusCode: Int?
    get() = (this as? KfcCertificationException)?.statusCode ?: (this as? ApiException)?.code

/**
 * Handles the errors every screen handles alike: an expired sign-in (401). Returns whether it did.
 */
fun Fragment.handleKnownError(t: Throwable): Boolean {
    if (t.statusCode != 401) return false
    AlertDialog.Builder(requireContext())
        .setMessage(R.string.message_session_expired)
        .setPositiveButton(R.string.button_close, null)
        .show()
    return true
}

/**
 * Handles [t] with [presenter]: the known errors, no connection (a dialog whose retry runs
 * [retry]) and the service down (500 or 502: maintenance). Returns whether it did; other errors
 * are left to the caller.
 */
fun Fragment.handleError(t: Throwable, retry: () -> Unit, presenter: DefaultErrorPresenter): Boolean = when {
    handleKnownError(t) -> true
    t is IOException -> {
        presenter.showRetry(this, R.string.title_offline_error, R.string.message_offline_error, retry)
        true
    }
    t.statusCode == 500 || t.statusCode == 502 -> {
        presenter.showMaintenance(this)
        true
    }
    else -> false
}
