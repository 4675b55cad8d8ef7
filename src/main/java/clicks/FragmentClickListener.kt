package clicks

import android.view.View

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import jp.co.cymero.ui.account.profile.ProfileDetailsFragment
import jp.dreambrain.adiorama.R

/**
 * A button of the profile screen, by [kind]: 5, the change of e-mail address, whose result comes
 * back under `edit_email_request_key`.
 */
class FragmentClickListener(private val fragment: ProfileDetailsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigate(R.id.edit_email_nav_graph, bundleOf("resultKey" to "edit_email_request_key"))
    }
}
