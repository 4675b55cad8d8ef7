/*
 * Shows the member page with a view model scoped to the app navigation graph, ignores back
 * presses, and keeps the screen at full brightness only while the page is resumed.
 */
package jp.co.cymero.ui.memberpage.plain

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymero.ui.support.ScreenActions
import jp.dreambrain.adiorama.databinding.FragmentPlainMemberPageBinding
import jp.co.cymero.ui.support.viewBinding
import jp.dreambrain.adiorama.R

@AndroidEntryPoint(BaseFragment::class)
class PlainMemberPageFragment : Hilt_PlainMemberPageFragment(R.layout.fragment_plain_member_page) {

    /**
     * Scoped to app_nav_graph, so the loaded data outlives this fragment and is reused when the
     * page is shown again.
     */
    private val viewModel: PlainMemberPageViewModel by navGraphViewModels(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }
    private val binding: FragmentPlainMemberPageBinding by viewBinding(FragmentPlainMemberPageBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, the empty callback consumes back
        // presses while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // NOP
        }
    }

    /**
     * Paired with onResume, so full brightness applies only while the page is in front.
     */
    override fun onPause() {
        super.onPause()
        ScreenActions.restoreBrightness(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        ScreenActions.showFullBrightness(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
    }
}
