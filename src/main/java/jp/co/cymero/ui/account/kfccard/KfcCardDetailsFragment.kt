/*
 * Shows the linked card's profile and lets the user unlink the card after confirming in an alert
 * dialog. The unlink button opens UnlinkAlertDialogFragment, whose positive-button result comes
 * back through the fragment result listener and calls viewModel.unlink(). The fragment then
 * observes unlinkState and navigates up once the unlink succeeds. Before leaving, it sets flags on
 * the my menu and member page view models, which are shared through the navigation graph, so those
 * screens reload.
 */
package jp.co.cymero.ui.account.kfccard

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import jp.dreambrain.adiorama.databinding.FragmentKfcCardDetailsBinding
import util.combine2
import jp.co.cymero.ui.memberpage.MemberPageViewModel
import jp.co.cymero.ui.mymenu.MyMenuViewModel
import jp.dreambrain.adiorama.R
import resource.Resource
import jp.co.cymero.ui.support.viewBinding

@AndroidEntryPoint(BaseFragment::class)
class KfcCardDetailsFragment : Hilt_KfcCardDetailsFragment(R.layout.fragment_kfc_card_details) {
    private val binding by viewBinding(FragmentKfcCardDetailsBinding::bind)
    /**
     * Scoped to app_nav_graph, so every destination in that graph gets this same instance, which
     * is what lets the flags set below reach the my menu screen.
     */
    private val myMenuViewModel by navGraphViewModels<MyMenuViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    private val memberPageViewModel by navGraphViewModels<MemberPageViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    val viewModel by viewModels<KfcCardDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so there is one listener per fragment instance rather than one
        // per view. Only results sent under this exact key arrive here.
        setFragmentResultListener("cancelable_alert_dialog_fragment_request_key") { _, bundle ->
            when (bundle.getInt("selected_button_key")) {
                DialogInterface.BUTTON_POSITIVE -> {
                    viewModel.unlink()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        binding.unlinkedButton.setOnClickListener {
            // The dialog is shown in parentFragmentManager, the same manager the result listener
            // above is registered with, so the dialog's result is delivered to this fragment.
            UnlinkAlertDialogFragment.newInstance().show(parentFragmentManager, null)
        }

        binding.button.setOnClickListener { findNavController().navigateUp() }
        // The second value of the pair is discarded. Only a profile that arrives as Resource.Error
        // closes the screen.
        combine2(viewModel.kfcCardProfile, myMenuViewModel.uiState) { x, y -> x to y }.observe(viewLifecycleOwner) { (profile, _) ->
            if (profile is Resource.Error) findNavController().navigateUp()
        }
        // Only a successful unlink closes the screen, and my menu and the member page reload; a
        // failed one keeps it open.
        viewModel.unlinkState.observe(viewLifecycleOwner) { state ->
            if (state is Resource.Success) {
                myMenuViewModel.shouldRefresh = true
                memberPageViewModel.isRefreshing = true
                findNavController().navigateUp()
            }
        }
    }
}
