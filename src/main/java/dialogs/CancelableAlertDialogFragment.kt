package dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A message with a positive and a negative button. The button pressed (DialogInterface.BUTTON_*)
 * is sent to the fragment manager that shows it, under `cancelable_alert_dialog_fragment_request_key`
 * with the key `selected_button_key`; cancelling sends nothing.
 */
class CancelableAlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val onClick = { which: Int ->
            parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(SELECTED_BUTTON_KEY to which))
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(arguments.getString(MESSAGE))
            .setPositiveButton(arguments.getInt(POSITIVE)) { _, which -> onClick(which) }
            .setNegativeButton(arguments.getInt(NEGATIVE)) { _, which -> onClick(which) }
            .create()
    }

    companion object {
        const val REQUEST_KEY = "cancelable_alert_dialog_fragment_request_key"
        const val SELECTED_BUTTON_KEY = "selected_button_key"
        private const val MESSAGE = "message"
        private const val POSITIVE = "positive"
        private const val NEGATIVE = "negative"

        fun newInstance(message: String, @StringRes positive: Int, @StringRes negative: Int) =
            CancelableAlertDialogFragment().apply {
                arguments = bundleOf(MESSAGE to message, POSITIVE to positive, NEGATIVE to negative)
            }
    }
}
