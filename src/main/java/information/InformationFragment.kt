/*
 * Hosts the notices list as a child fragment, handing it this screen's informationId argument as
 * previewId, which is null when the argument is missing or empty.
 */
package information

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import jp.co.cymero.ui.information.InformationListFragment
import jp.dreambrain.adiorama.R

/**
 * お知らせタブ: the notices list, which opens the notice `informationId` at once when one is given.
 */
class InformationFragment : Fragment(R.layout.fragment_information) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs only on first creation: after a restore, the child fragment manager brings the
        // list back itself, and a new replace would discard its restored state.
        if (savedInstanceState == null) {
            val previewId = arguments?.getString("informationId")?.takeIf { it.isNotEmpty() }
            childFragmentManager.commit {
                replace(R.id.information_list_container, InformationListFragment::class.java, bundleOf("previewId" to previewId))
            }
        }
    }
}
