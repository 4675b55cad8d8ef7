package extensions

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import jp.dreambrain.adiorama.R

/** Tells the user that the server failed to answer. */
fun showServerError(fragment: Fragment) {
    AlertDialog.Builder(fragment.requireContext())
        .setTitle(R.string.title_server_error)
        .setMessage(R.string.message_server_error)
        .setPositiveButton(R.string.button_close, null)
        .show()
}
