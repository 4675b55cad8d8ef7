package lifecycle

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import jp.dreambrain.adiorama.R

/**
 * Keeps the bottom navigation hidden while the terms screen ([R.id.navigation_agree_terms]) is
 * the nav host's resumed screen, so that the terms have to be answered before a tab can be
 * chosen.
 */
class TermsFragmentListener : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (NavHostFragment.findNavController(f).currentDestination?.id == R.id.navigation_agree_terms) {
            f.requireActivity().findViewById<View>(R.id.bottom_navigation)?.isVisible = false
        }
    }
}
