package jp.co.cymero.ui.support

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import jp.dreambrain.adiorama.R

/** Shows [messageId] in a snackbar whose retry button runs [action]. */
fun Fragment.showSnackbar(@StringRes messageId: Int, action: () -> Unit) {
    Snackbar.make(requireView(), messageId, Snackbar.LENGTH_LONG)
        .setAction(R.string.button_retry) { action() }
        .show()
}

/** Tells the user that the service is under maintenance. */
fun Fragment.goToMaintenance() {
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.title_maintenance)
        .setMessage(R.string.message_maintenance)
        .setPositiveButton(R.string.button_close, null)
        .show()
}
