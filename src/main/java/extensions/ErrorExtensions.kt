package extensions

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import jp.dreambrain.adiorama.R

/** Tells the user that the server could not answer. */
fun Fragment.showGenericError() {
    AlertDialog.Builder(requireContext())
        .setMessage(R.string.message_server_error)
        .setPositiveButton(R.string.button_close, null)
        .show()
}
