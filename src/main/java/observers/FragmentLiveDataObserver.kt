package observers

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import colonelclub.OAuthUrls

import dialog.SimpleAlertDialogFragment

import jp.co.cymero.ui.auth.ColonelClubAuthFragment
import jp.dreambrain.adiorama.R

import resource.Resource

/**
 * Observer of a screen's loaded data, by screen ([kind] 2: the club sign-in's pages). The sign-in
 * page opens once they are known; when they can't be had, an error shows and the screen closes.
 */
class FragmentLiveDataObserver(
    private val fragment: ColonelClubAuthFragment,
    kind: Int,
) : Observer<Resource<OAuthUrls>> {
    override fun onChanged(value: Resource<OAuthUrls>) {
        when (value) {
            is Resource.Success -> fragment.webView.loadUrl(value.data.authorizeUrl)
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
