package livedata

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import dialog.SimpleAlertDialogFragment

import jp.co.cymero.ui.account.ponta.PontaCardLinkFragment
import jp.dreambrain.adiorama.R

import ponta.AuthSessionConfig

import resource.Resource

/**
 * Observer of a screen's loaded data, by screen ([kind] 2: the Ponta link's session). The
 * authorization page opens once it is known; when it can't be had, an error shows and the screen
 * closes.
 */
class DataObserver(
    private val fragment: PontaCardLinkFragment,
    kind: Int,
) : Observer<Resource<AuthSessionConfig>> {
    override fun onChanged(value: Resource<AuthSessionConfig>) {
        when (value) {
            is Resource.Success -> fragment.binding.webView.loadUrl(value.data.authUrl)
            is Resource.Error -> {
                SimpleAlertDialogFragment.newInstance(
                    fragment.getString(R.string.error_page_display),
                    fragment.getString(R.string.message_server_error),
                ).show(fragment.requireActivity().supportFragmentManager, "SimpleAlertDialogFragment")
                fragment.findNavController().popBackStack()
            }
            is Resource.Loading -> Unit
        }
    }
}
