package livedata

import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import dialog.SimpleAlertDialogFragment

import jp.co.cymero.ui.account.ponta.PontaCardLinkFragment
import jp.dreambrain.adiorama.R

import resource.Resource

/**
 * Observer of a screen's request state, by screen ([kind] 2: the Ponta link). The progress shows
 * while the card is linked; a linked card is reported to the caller under the args' result key and
 * the screen closes; a failure shows an error and the page stays.
 */
class StatusObserver(
    private val fragment: PontaCardLinkFragment,
    kind: Int,
) : Observer<Resource<Unit>> {
    override fun onChanged(value: Resource<Unit>) {
        fragment.binding.progressBar.visibility = if (value is Resource.Loading) View.VISIBLE else View.INVISIBLE
        when (value) {
            is Resource.Success -> {
                fragment.navArgs.resultKey?.let {
                    fragment.setFragmentResult(it, bundleOf(KEY_WAS_PONTA_CARD_LINKING_SUCCESSFUL to true))
                }
                fragment.findNavController().popBackStack()
            }
            is Resource.Error -> SimpleAlertDialogFragment.newInstance(
                fragment.getString(R.string.ponta_card_link_error),
                fragment.getString(R.string.message_server_error),
            ).show(fragment.requireActivity().supportFragmentManager, "SimpleAlertDialogFragment")
            is Resource.Loading -> Unit
        }
    }

    private companion object {
        const val KEY_WAS_PONTA_CARD_LINKING_SUCCESSFUL = "was_ponta_card_linking_successful_key"
    }
}
