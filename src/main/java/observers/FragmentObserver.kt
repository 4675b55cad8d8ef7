package observers

import android.content.Intent
import androidx.lifecycle.Observer

import dialog.SimpleAlertDialogFragment

import jp.co.cymero.ui.MainActivity
import jp.co.cymero.ui.auth.PerformLogoutFragment
import jp.dreambrain.adiorama.R

import resource.Resource

/**
 * Observer of a screen's action result, by screen ([kind] 3: the logout). Once logged out, the
 * app starts over with the launch flow; a failure closes the dialog and shows an error.
 */
class FragmentObserver(
    private val fragment: PerformLogoutFragment,
    kind: Int,
) : Observer<Resource<Unit>> {
    override fun onChanged(value: Resource<Unit>) {
        val activity = fragment.requireActivity()
        when (value) {
            is Resource.Success -> {
                activity.startActivity(
                    Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }
            is Resource.Error -> {
                SimpleAlertDialogFragment.newInstance(
                    fragment.getString(R.string.logout_error),
                    fragment.getString(R.string.message_server_error),
                ).show(activity.supportFragmentManager, "SimpleAlertDialogFragment")
                fragment.dismiss()
            }
            is Resource.Loading -> Unit
        }
    }
}
