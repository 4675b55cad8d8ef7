/*
 * Shows an alert with a title, a message and a single OK button, taking both texts from the
 * fragment's arguments.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * タイトルとメッセージに OK ボタンだけのダイアログ
 */
class SimpleAlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was created without arguments, so create it through newInstance.
        val arguments = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString(ARG_TITLE))
            .setMessage(arguments.getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        fun newInstance(title: String, message: String): SimpleAlertDialogFragment =
            SimpleAlertDialogFragment().apply {
                // The arguments survive fragment re-creation, so both texts come back after a
                // configuration change.
                arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message)
            }
    }
}
