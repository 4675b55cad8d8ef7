package observer

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import dialog.SimpleAlertDialogFragment
import jp.co.cymero.ui.home.AgreeTermsNotificationFragment
import jp.dreambrain.adiorama.R
import resource.Resource

/**
 * Observer of a screen's action result, by screen ([kind] 5: the terms agreement). Once agreed,
 * the home screen reloads and the terms close; a failure shows an error and the terms stay.
 */
class FragmentObserver(
    private val fragment: AgreeTermsNotificationFragment,
    kind: Int,
) : Observer<Resource<Unit>> {
    override fun onChanged(value: Resource<Unit>) {
        when (value) {
            is Resource.Success -> {
                fragment.viewModel.reload()
                fragment.findNavController().popBackStack()
            }
            is Resource.Error -> SimpleAlertDialogFragment.newInstance(
                fragment.getString(R.string.terms_agreement_error),
                fragment.getString(R.string.message_server_error),
            ).show(fragment.requireActivity().supportFragmentManager, "SimpleAlertDialogFragment")
            is Resource.Loading -> Unit
        }
    }
}
