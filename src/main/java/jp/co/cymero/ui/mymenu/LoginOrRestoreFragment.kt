package jp.co.cymero.ui.mymenu

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import fragments.BaseFragment
import jp.co.cymero.ui.auth.ColonelClubAuthFragment
import jp.co.cymero.ui.memberpage.MemberPageViewModel
import jp.dreambrain.adiorama.R
import jp.co.cymero.ui.support.viewBinding

class LoginOrRestoreFragment : BaseFragment(R.layout.fragment_login_or_restore) {
    /**
     * Scoped to app_nav_graph, so these are the same instances the My Menu screen reads; flags set
     * here reach that screen.
     */
    private val myMenuViewModelLazy = navGraphViewModels<MyMenuViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    private val memberPageViewModelLazy = navGraphViewModels<MemberPageViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }

    private val binding by viewBinding(LoginOrRestoreBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one passed in openColonelClubAuth. A failed or cancelled auth
        // leaves this screen open.
        setFragmentResultListener(REQUEST_KEY_COLONEL_CLUB_AUTH) { _, bundle ->
            if (ColonelClubAuthFragment.isLoginSuccess(bundle)) {
                myMenuViewModelLazy.value.shouldRefresh = true
                memberPageViewModelLazy.value.isRefreshing = true
                // Pops only after the flags are set, so the screen below sees them when it resumes
                // and refreshes.
                findNavController().popBackStack()
            }
        }

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        binding.loginButton.setOnClickListener {
            openColonelClubAuth()
        }
    }

    private fun openColonelClubAuth() {
        val directions = MyMenuFragmentDirections.toAuthFragment(
                isLoginForMembersRestore = true,
                resultFragmentRequestKey = REQUEST_KEY_COLONEL_CLUB_AUTH
        )

        findNavController().navigate(directions)
    }

    companion object {
        private const val REQUEST_KEY_COLONEL_CLUB_AUTH = "login_or_restore_colonel_club_auth"
    }
}
