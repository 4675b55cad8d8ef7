/*
 * Shows a two-button confirmation and returns the choice through the fragment result API. Both
 * buttons share one listener and send BUTTON_POSITIVE or BUTTON_NEGATIVE. The result uses
 * CancelableAlertDialogFragment's request and result keys, so whoever listens on that request key
 * gets this dialog's choice as well.
 */
package jp.co.cymero.ui.account.kfccard

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import dialogs.CancelableAlertDialogFragment

import jp.dreambrain.adiorama.R

/**
 * Asks before the prepaid card is unlinked. The button pressed (DialogInterface.BUTTON_*) goes to
 * the fragment manager that shows it, under `cancelable_alert_dialog_fragment_request_key` with the
 * key `selected_button_key`.
 */
class UnlinkAlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog closes itself after either button, so the listener only reports which one was
        // pressed. Backing out sends no result at all.
        val onClick = DialogInterface.OnClickListener { _, which ->
            parentFragmentManager.setFragmentResult(
                CancelableAlertDialogFragment.REQUEST_KEY,
                bundleOf(CancelableAlertDialogFragment.SELECTED_BUTTON_KEY to which),
            )
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_unlink_kfc_card)
            .setMessage(R.string.message_unlink_kfc_card)
            .setPositiveButton(R.string.button_unlink_card, onClick)
            .setNegativeButton(R.string.button_cancel_unlink_card, onClick)
            .create()
    }

    companion object {
        fun newInstance() = UnlinkAlertDialogFragment()
    }
}
