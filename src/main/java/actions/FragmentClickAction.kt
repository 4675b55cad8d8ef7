package actions

import android.view.View

import androidx.navigation.fragment.findNavController

import jp.co.cymero.ui.account.profile.ProfileDetailsFragment
import jp.dreambrain.adiorama.R

/** A button of the profile screen, by [kind]: 3, the profile edit. */
class FragmentClickAction(private val fragment: ProfileDetailsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigate(R.id.navigation_edit_profile)
    }
}
