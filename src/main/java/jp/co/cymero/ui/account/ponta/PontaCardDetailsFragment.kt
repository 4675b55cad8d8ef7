/*
 * Shows the linked Ponta card number and lets the user unlink the card after a confirmation
 * dialog. The dialog's answer comes back through a fragment result listener, which starts the
 * unlink only on the positive button. Both observed streams from the view model, the card number
 * and the unlink result, end by popping the screen. Before it closes, the screen may report
 * whether the card was unlinked. That report is a fragment result keyed by the navigation
 * argument's resultKey.
 */
package jp.co.cymero.ui.account.ponta

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import jp.dreambrain.adiorama.databinding.FragmentPontaCardDetailsBinding
import jp.co.cymero.ui.support.viewBinding
import jp.dreambrain.adiorama.R
import base.BaseFragment
import re.PontaCardDetailsArgs

@AndroidEntryPoint(BaseFragment::class)
class PontaCardDetailsFragment : Hilt_PontaCardDetailsFragment(R.layout.fragment_ponta_card_details) {

    private val binding by viewBinding(FragmentPontaCardDetailsBinding::bind)
    private val viewModel: PontaCardDetailsViewModel by viewModels()

    private val navArgs: PontaCardDetailsArgs by navArgs()

    /**
     * Does nothing when no resultKey was passed, so a caller that gave no key gets no result.
     */
    private fun sendUnlinkResult(isUnlinked: Boolean) {
        navArgs.resultKey?.let {
            parentFragmentManager.setFragmentResult(it, bundleOf(RESULT_KEY_WAS_PONTA_CARD_UNLINKED to isUnlinked))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the positive button starts the unlink; the negative button or any other value
        // leaves the card linked.
        setFragmentResultListener(DIALOG_REQUEST_KEY) { _, bundle ->
            if (bundle.getInt("selected_button_key") == DialogInterface.BUTTON_POSITIVE) {
                viewModel.unlinkPontaCard()
            }
        }

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        binding.toolbar.setNavigationOnClickListener { popBackStack() }
        binding.unlinkButton.setOnClickListener { confirmCardUnlink() }

        viewModel.pontaCardNumberResource.observe(viewLifecycleOwner) {
            it.onSuccess {
                binding.cardNumber.text = it
                // Reports false as soon as the number loads, so the caller has a result even if
                // the user backs out without unlinking.
                sendUnlinkResult(false)
            }.onFailure {
                // A CardNotFoundException is reported as unlinked and any other failure as not
                // unlinked; in both cases the screen then closes.
                when (it) {
                    is CardNotFoundException -> sendUnlinkResult(true)
                    else -> sendUnlinkResult(false)
                }
                popBackStack()
            }
        }
        viewModel.unlinkResultLiveData.observe(viewLifecycleOwner) {
            it.onSuccess {
                sendUnlinkResult(true)
                popBackStack()
            }.onFailure {
                // A failed unlink closes the screen without sending a new result, so the caller
                // keeps the false sent earlier when the number loaded.
                popBackStack()
            }
        }
    }

    private fun confirmCardUnlink() {
        AlertDialogFragment.newInstance(
            requestKey = DIALOG_REQUEST_KEY,
            title = "Ponta会員1枚目カードの紐付けを\n解除してよろしいですか？",
            message = "解除後は貯めている「ポイントやリターンポイント」が使えなくなります。",
            positiveButtonText = "解除する",
            negativeButtonText = "キャンセル",
        ).show(parentFragmentManager, null)
    }

    companion object {
        private const val RESULT_KEY_WAS_PONTA_CARD_UNLINKED = "was_ponta_card_unlinked"
        /**
         * Must match the requestKey given to the dialog in confirmCardUnlink, or the listener
         * above never receives the answer.
         */
        private const val DIALOG_REQUEST_KEY = "cancelable_alert_dialog_fragment_request_key"
    }
}
