package jp.co.cymero.ui.mymenu

import adapters.CouponCartAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import dialogs.CancelableAlertDialogFragment
import fragments.MyMenuBaseFragment
import jp.co.cymero.ui.auth.ColonelClubAuthFragment
import jp.co.cymero.ui.information.InformationViewModel
import jp.co.cymero.ui.memberpage.MemberPageViewModel
import jp.dreambrain.adiorama.R
import livedata.combineLiveData
import tracking.Screen
import jp.co.cymero.ui.support.viewBinding

class MyMenuFragment : MyMenuBaseFragment(R.layout.fragment_my_menu) {

    private val myMenuViewModelLazy = navGraphViewModels<MyMenuViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    private val myMenuViewModel get() = myMenuViewModelLazy.value
    private val informationViewModelLazy = navGraphViewModels<InformationViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    private val memberPageViewModelLazy = navGraphViewModels<MemberPageViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    private val binding by viewBinding(MyMenuBinder)

    /**
     * Created once per fragment, so it outlives each view and is detached in onDestroyView.
     */
    private val menuAdapter = CouponCartAdapter()

    override fun onDestroyView() {
        // Clears the adapter before the view goes, so the old RecyclerView is not kept reachable
        // through the adapter.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Applies refresh flags set by result listeners while another screen was on top.
        myMenuViewModel.refreshIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myMenuViewModel.analytics.track(Screen.MyMenu)

        // No pop here, unlike the login-or-restore screen: this screen stays, and onResume
        // performs the refresh.
        setFragmentResultListener(REQUEST_KEY_COLONEL_CLUB_AUTH) { _, bundle ->
            if (ColonelClubAuthFragment.isLoginSuccess(bundle)) {
                myMenuViewModel.shouldRefresh = true
                memberPageViewModelLazy.value.isRefreshing = true
            }
        }

        // Required for LiveData expressions in the layout to update.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = myMenuViewModel

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        binding.recyclerView.adapter = menuAdapter

        // Any change to the menu state, information list or cards rebuilds the list from all
        // three.
        combineLiveData(
            myMenuViewModel.menuState,
            informationViewModelLazy.value.informationList,
            informationViewModelLazy.value.cardsLiveData,
            ::Triple
        ).observe(viewLifecycleOwner) { (menuState, information, cards) ->
            menuAdapter.update(menuState, information, cards)
        }

        myMenuViewModel.lineLinkState.observe(viewLifecycleOwner) {
            handleLineLinkState(it)
        }

        myMenuViewModel.unlinkEvents.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { handleLineUnlinkRequest(it) }
        }

        // A missing key reads as false, so only an explicit success refreshes. refreshIfNeeded
        // runs at once instead of waiting for onResume.
        setFragmentResultListener(REQUEST_KEY_MY_MENU_PONTA_CARD_LINK) { _, bundle ->
            bundle.getBoolean(
                    KEY_WAS_PONTA_CARD_LINKING_SUCCESSFUL,
                    false
            ).takeIf { it }?.run {
                myMenuViewModel.shouldRefresh = true
                memberPageViewModelLazy.value.isRefreshing = true
                myMenuViewModel.refreshIfNeeded()
            }
        }

        setFragmentResultListener(REQUEST_KEY_MY_MENU_PONTA_CARD_DETAILS) { _, bundle ->
            bundle.getBoolean(
                    KEY_WAS_PONTA_CARD_UNLINKED,
                    false
            ).takeIf { it }?.run {
                myMenuViewModel.shouldRefresh = true
                memberPageViewModelLazy.value.isRefreshing = true
                myMenuViewModel.refreshIfNeeded()
            }
        }

        // Only the confirm button unlinks. A missing key reads as 0, which is not BUTTON_POSITIVE
        // (-1).
        setFragmentResultListener(KEY_CANCELABLE_ALERT_DIALOG_FRAGMENT_REQUEST) { _, bundle ->
            if (bundle.getInt(KEY_CANCELABLE_ALERT_DIALOG_FRAGMENT_SELECTED_BUTTON) == DialogInterface.BUTTON_POSITIVE) {
                myMenuViewModel.unlinkLine()
            }
        }
    }

    // Asks for confirmation before unlinking LINE, otherwise starts the LINE login.
    private fun handleLineUnlinkRequest(unlinkRequested: Boolean) {
        if (unlinkRequested) {
            // Shown on parentFragmentManager, the manager the listener above is registered on, so
            // the button result reaches it.
            CancelableAlertDialogFragment.newInstance(
                getString(R.string.message_unlink_line),
                R.string.button_confirm_line_unlink,
                R.string.button_close
            ).show(parentFragmentManager, "CancelableAlertDialogFragment")
        } else launchLineLogin()
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val lineLoginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val loginResult = LineLoginApi.getLoginResultFromIntent(result.data)
        // A cancelled or failed login, or one without an ID token, sends nothing.
        if (loginResult.responseCode == LineApiResponseCode.SUCCESS) {
            // The new value starts linking through the view model's switchMap, which runs because
            // lineLinkState is observed.
            loginResult.lineIdToken?.rawString?.let { idToken ->
                myMenuViewModel.loginRequests.value = idToken
            }
        }
    }

    private fun handleLineLinkState(state: MyMenuViewModel.LineLinkState) {
        if (state is MyMenuViewModel.LineLinkState.Linked) {
            // After linking, the member page must reload its data.
            memberPageViewModelLazy.value.isRefreshing = true
        }
    }

    private fun launchLineLogin() {
        // If the intent cannot be built or launched, the failure is dropped and the screen stays
        // as it is.
        runCatching {
            LineLoginApi.getLoginIntent(
                    requireContext(),
                    myMenuViewModel.lineChannelId,
                    LineAuthenticationParams.Builder()
                            .scopes(listOf(Scope.PROFILE))
                            .build()
            ).run {
                lineLoginLauncher.launch(this)
            }
        }
    }

    companion object {
        private const val REQUEST_KEY_MY_MENU_PONTA_CARD_LINK = "my_menu_ponta_card_link_request_key"
        private const val REQUEST_KEY_MY_MENU_PONTA_CARD_DETAILS = "my_menu_ponta_card_details_request_key"
        private const val REQUEST_KEY_COLONEL_CLUB_AUTH = "my_menu_colonel_club_auth"
        private const val KEY_WAS_PONTA_CARD_LINKING_SUCCESSFUL = "was_ponta_card_linking_successful_key"
        private const val KEY_WAS_PONTA_CARD_UNLINKED = "was_ponta_card_unlinked"
        private const val KEY_CANCELABLE_ALERT_DIALOG_FRAGMENT_REQUEST = "cancelable_alert_dialog_fragment_request_key"
        private const val KEY_CANCELABLE_ALERT_DIALOG_FRAGMENT_SELECTED_BUTTON = "selected_button_key"
    }
}
