package jp.co.cymero.ui.memberpage

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import api.ApiException

import java.io.IOException

import jp.co.cymero.ui.error.handleKnownError
import jp.co.cymero.ui.support.goToMaintenance
import jp.dreambrain.adiorama.R

/**
 * The member page's error handlers. Each handles the errors it knows (with a dialog) and tells
 * whether it did; other errors are left to the caller.
 */
object MemberPageErrors {
    /** No connection: a dialog whose buttons run [retry] or [cancel]; and the known errors. */
    @JvmStatic
    fun handleOfflineWithRetry(fragment: Fragment, t: Throwable, retry: () -> Unit, cancel: () -> Unit): Boolean = when {
        fragment.handleKnownError(t) -> true
        t is IOException -> {
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.title_offline_error)
                .setMessage(R.string.message_offline_error)
                .setPositiveButton(R.string.button_retry) { _, _ -> retry() }
                .setNegativeButton(R.string.button_close) { _, _ -> cancel() }
                .setCancelable(false)
                .show()
            true
        }
        else -> false
    }

    /** The service down (500 or 502): maintenance. */
    @JvmStatic
    fun handleServiceDown(fragment: Fragment, t: Throwable): Boolean {
        val status = (t as? ApiException)?.code
        if (status != 500 && status != 502) return false
        fragment.goToMaintenance()
        return true
    }

    /** No connection: the offline message. */
    @JvmStatic
    fun showOfflineMessage(fragment: Fragment, t: Throwable): Boolean {
        if (t !is IOException) return false
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.title_offline_error)
            .setMessage(R.string.message_offline_error)
            .setPositiveButton(R.string.button_close, null)
            .show()
        return true
    }
}
