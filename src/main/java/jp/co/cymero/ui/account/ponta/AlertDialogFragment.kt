/*
 * A two-button dialog set up entirely from the argument bundle that newInstance writes. The texts
 * and the request key are read back in onCreateDialog, so a copy of the fragment recreated from
 * its arguments shows the same dialog. The choice goes back through setFragmentResult under the
 * caller's request key.
 */
package jp.co.cymero.ui.account.ponta

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A title and message with a positive and a negative button. The button pressed
 * (DialogInterface.BUTTON_*) goes to the fragment manager that shows it, under the request key given
 * with the key `selected_button_key`.
 */
class AlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws for an instance made without newInstance, since it then has no arguments.
        val arguments = requireArguments()
        // The request key is read when a button is clicked; the !! fails if the bundle has no
        // request key.
        val onClick = DialogInterface.OnClickListener { _, which ->
            parentFragmentManager.setFragmentResult(arguments.getString(REQUEST_KEY)!!, bundleOf(SELECTED_BUTTON_KEY to which))
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString(TITLE))
            .setMessage(arguments.getString(MESSAGE))
            .setPositiveButton(arguments.getString(POSITIVE), onClick)
            .setNegativeButton(arguments.getString(NEGATIVE), onClick)
            .create()
    }

    companion object {
        /**
         * These keys are private, so a caller reading the result must use the literal string
         * selected_button_key.
         */
        private const val SELECTED_BUTTON_KEY = "selected_button_key"
        private const val REQUEST_KEY = "request_key"
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val POSITIVE = "positive"
        private const val NEGATIVE = "negative"

        fun newInstance(
            requestKey: String,
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String,
        ) = AlertDialogFragment().apply {
            // Every text is kept in the arguments rather than in fields, so it is still there when
            // the system rebuilds the fragment.
            arguments = bundleOf(
                REQUEST_KEY to requestKey,
                TITLE to title,
                MESSAGE to message,
                POSITIVE to positiveButtonText,
                NEGATIVE to negativeButtonText,
            )
        }
    }
}
