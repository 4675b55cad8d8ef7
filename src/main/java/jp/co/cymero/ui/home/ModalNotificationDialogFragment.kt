/*
 * Shows the first modal notification from its navigation argument in an AlertDialog, then works
 * through the rest of the list one dialog at a time. Dismissing removes the notification from the
 * shared HomeViewModel list and either navigates to a new instance of this dialog with the
 * remaining items or pops the back stack and reports the end to PopupCoordinator. A cancel is
 * handled the same way as a button-driven dismiss.
 */
package jp.co.cymero.ui.home

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.dreambrain.adiorama.R
import jp.dreambrain.adiorama.databinding.DialogModalNotificationBinding
import logging.Logger
import popup.PopupCoordinator
import screen.NegativeButtonAction
import screen.PositiveButtonAction
import util.LambdaClickListener

@AndroidEntryPoint(DialogFragment::class)
class ModalNotificationDialogFragment : Hilt_ModalNotificationDialogFragment() {

    private val navArgsLazy by navArgs<ModalNotificationDialogFragmentArgs>()

    /**
     * The first access, in onCreateDialog, throws if the argument list is empty.
     */
    internal val notification by lazy {
        navArgsLazy.modalNotifications.items.firstOrNull()
            ?: error("modalNotifications argument must be non-empty list")
    }

    /**
     * minus removes only the first equal item: [a, b, c] gives notification a and pending [b, c].
     */
    private val pendingNotifications by lazy {
        navArgsLazy.modalNotifications.items.minus(notification)
    }

    private val viewModel: HomeViewModel by navGraphViewModels(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        val binding = DialogModalNotificationBinding.inflate(
            inflater,
            null, // parent
            false, // attachToParent
        ).apply {
            viewModel = notification
            // A null text keeps the button label from the layout.
            notification.positiveButtonText?.let {
                buttonPositive.text = it
            }
            buttonPositive.setOnClickListener(LambdaClickListener(PositiveButtonAction(this@ModalNotificationDialogFragment)))
            buttonNegative.setOnClickListener(LambdaClickListener(NegativeButtonAction(this@ModalNotificationDialogFragment)))
        }
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
    }

    /**
     * Removes the notification from the shared list, telling its observers. Then it either chains
     * to the rest or ends the sequence.
     */
    internal fun dismissCurrentNotification() {
        // The removal happens before navigating, so observers of the shared list see it shrink
        // whichever branch runs.
        viewModel.modalNotifications.remove(notification)
        if (pendingNotifications.isNotEmpty()) {
            // The self action pushes a new dialog carrying the shorter list, so [b, c] shows b
            // next, then c alone.
            val action = ModalNotificationDialogFragmentDirections.actionModalNotificationDialogFragmentSelf(
                PendingModalNotificationsArg(pendingNotifications),
            )
            findNavController().navigate(action)
        } else {
            findNavController().popBackStack()
            // The coordinator is told only after the last notification has been popped.
            PopupCoordinator.getInstance()
                .onModalNotificationsFinished(requireActivity())
        }
    }

    /**
     * Back or an outside tap cancels the dialog, and that advances the sequence exactly as a
     * button would.
     */
    override fun onCancel(dialog: DialogInterface) {
        Logger.debug("Canceled ModalNotificationDialogFragment: $this")
        dismissCurrentNotification()
    }
}
