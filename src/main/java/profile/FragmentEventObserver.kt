package profile

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import dialog.SimpleAlertDialogFragment

import event.Event

import jp.co.cymero.infrastructure.api.json.consols.UserbaseJson
import jp.co.cymero.ui.auth.ColonelClubAuthFragment
import jp.dreambrain.adiorama.R

import resource.Resource

/**
 * Observer of a screen's one-off results, by screen ([kind] 2: the club sign-in). A signed-in
 * member is reported to the caller under its request key and the screen closes; a failure shows
 * an error and the sign-in page stays.
 */
class FragmentEventObserver(
    private val fragment: ColonelClubAuthFragment,
    kind: Int,
) : Observer<Event<Resource<UserbaseJson>>> {
    override fun onChanged(value: Event<Resource<UserbaseJson>>) {
        when (val result = value.getContentIfNotHandled()) {
            is Resource.Success -> {
                fragment.setFragmentResult(
                    fragment.args.resultFragmentRequestKey,
                    bundleOf(ColonelClubAuthFragment.EXTRA_IS_LOGIN_SUCCESS to true),
                )
                fragment.findNavController().popBackStack()
            }
            is Resource.Error -> SimpleAlertDialogFragment.newInstance(
                fragment.getString(R.string.colonel_club_login_error),
                fragment.getString(R.string.message_server_error),
            ).show(fragment.requireActivity().supportFragmentManager, "SimpleAlertDialogFragment")
            else -> Unit
        }
    }
}
