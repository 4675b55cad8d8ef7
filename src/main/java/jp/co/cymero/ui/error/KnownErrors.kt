package jp.co.cymero.ui.error

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import api.ApiException

import jp.dreambrain.adiorama.R

/**
 * Handles the errors that mean the same on every screen, and says whether [error] was one: the
 * server under maintenance (HTTP 503) is told in a dialog. The caller presents the others.
 */
fun Fragment.handleKnownError(error: Throwable): Boolean {
    if (error !is ApiException || error.code != 503) return false
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.title_maintenance)
        .setMessage(R.string.message_maintenance)
        .setPositiveButton(R.string.button_close, null)
        .show()
    return true
}
