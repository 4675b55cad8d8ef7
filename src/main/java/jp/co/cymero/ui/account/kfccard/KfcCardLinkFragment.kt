/*
 * Lets the user enter a card ID and PIN and link the card. Each text change is copied into
 * viewModel.cardId or viewModel.pin, and the link button hands off to viewModel.link(). The
 * fragment observes linkResultLiveData. On success it flags the shared my menu and member page
 * view models to reload, then navigates up. Both the toolbar and the cancel button leave without
 * linking.
 */
package jp.co.cymero.ui.account.kfccard

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import base.KfcCardLinkBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import jp.dreambrain.adiorama.databinding.FragmentKfcCardLinkBinding
import jp.co.cymero.ui.memberpage.MemberPageViewModel
import jp.co.cymero.ui.mymenu.MyMenuViewModel
import jp.dreambrain.adiorama.R
import resource.Resource
import tracking.TrackingEvent
import jp.co.cymero.ui.support.viewBinding

@AndroidEntryPoint(KfcCardLinkBaseFragment::class)
class KfcCardLinkFragment : Hilt_KfcCardLinkFragment(R.layout.fragment_kfc_card_link) {
    private val binding by viewBinding(FragmentKfcCardLinkBinding::bind)
    private val myMenuViewModel by navGraphViewModels<MyMenuViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    private val memberPageViewModel by navGraphViewModels<MemberPageViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    val viewModel by viewModels<KfcCardLinkViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs in onViewCreated, so the view event is tracked again whenever the view is
        // recreated, for example after returning from the back stack.
        viewModel.analytics.track(TrackingEvent.KfcCardLinkView)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.linkButton.setOnClickListener { viewModel.link() }
        binding.cancelButton.setOnClickListener { findNavController().navigateUp() }

        binding.editTextId.doAfterTextChanged { text ->
            viewModel.cardId.value = text?.toString() ?: return@doAfterTextChanged
        }
        binding.editTextPin.doAfterTextChanged { text ->
            viewModel.pin.value = text?.toString() ?: return@doAfterTextChanged
        }

        // Only a successful link closes the screen, and my menu and the member page reload. A
        // failure keeps the entered card ID and PIN so they can be corrected.
        viewModel.linkResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                // The flags are set before navigateUp, so they are already in place when the
                // previous destination shows again.
                myMenuViewModel.shouldRefresh = true
                memberPageViewModel.isRefreshing = true
                findNavController().navigateUp()
            }
        }
    }
}
