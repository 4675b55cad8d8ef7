package jp.co.cymero.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import account.AccountStatus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymero.ui.dialog.SuggestLinkClubDialogFragment
import jp.dreambrain.adiorama.R
import member.SegmentRepository
import resource.Resource
import screen.HomeModal

/**
 * ホーム画面。メイン画面のボトムナビゲーションの最初のタブです。
 *
 * Once the member's state is loaded, it shows HomeViewModel's pop-ups one at a time, as their
 * triggers say: the terms, then the modal notifications, then (once after agreeing) the club-link
 * landing page, else the club-link suggestion for the home modal of an unlinked account.
 */
@AndroidEntryPoint(Fragment::class)
class HomeFragment : Hilt_HomeFragment(R.layout.fragment_home) {

    private val viewModel: HomeViewModel by navGraphViewModels(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }

    @Inject
    lateinit var segmentRepository: SegmentRepository

    private var clubLinkSuggested = false
    private var suggestedModal: Pair<HomeModal, AccountStatus>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each change is looked at once the values derived from it are up to date.
        val update = Observer<Any?> { view.post(::showPopup) }
        viewModel.shouldShowTerms.observe(viewLifecycleOwner, update)
        viewModel.shouldShowModalNotifications.observe(viewLifecycleOwner, update)
        viewModel.shouldSuggestClubLink.observe(viewLifecycleOwner, update)
        viewModel.homeModalState.observe(viewLifecycleOwner, update)
        viewModel.loginState.observe(viewLifecycleOwner, update)
        viewModel.linkEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { findNavController().navigate(R.id.navigation_link_club_suggest) }
        }
    }

    private fun showPopup() {
        if (view == null || viewModel.loginState.value !is Resource.Success) return
        val navController = findNavController()
        if (navController.currentDestination?.id != R.id.navigation_home) return
        val modal = viewModel.homeModalState.value
        when {
            viewModel.shouldShowTerms.value == true -> navController.navigate(R.id.navigation_agree_terms)
            viewModel.shouldShowModalNotifications.value == true -> navController.navigate(
                R.id.navigation_modal_notification,
                ModalNotificationDialogFragmentArgs(
                    PendingModalNotificationsArg(viewModel.pendingNotifications.value.orEmpty()),
                ).toBundle(),
            )
            viewModel.shouldSuggestClubLink.value == true && !clubLinkSuggested -> {
                clubLinkSuggested = true
                navController.navigate(R.id.navigation_link_club_suggest)
            }
            modal != null && modal.second == AccountStatus.UNLINKED && modal != suggestedModal &&
                childFragmentManager.findFragmentByTag(SUGGEST_LINK_CLUB) == null -> {
                suggestedModal = modal
                segmentRepository.markShown()
                SuggestLinkClubDialogFragment().show(childFragmentManager, SUGGEST_LINK_CLUB)
            }
        }
    }

    private companion object {
        const val SUGGEST_LINK_CLUB = "SuggestLinkClubDialogFragment"
    }
}
