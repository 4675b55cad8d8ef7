/*
 * Shows the club-link suggestion page bound to the shared HomeViewModel and routes its login,
 * sign-up and link events to their observers. When the club auth flow reports a successful login
 * through a fragment result, the My Menu and member page view models are flagged to refresh and
 * this page leaves the back stack. All three view models are scoped to the app navigation graph,
 * so the refresh flags outlive this fragment.
 */
package jp.co.cymero.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymero.ui.auth.ColonelClubAuthFragment
import jp.co.cymero.ui.memberpage.MemberPageViewModel
import jp.co.cymero.ui.mymenu.MyMenuViewModel
import jp.dreambrain.adiorama.R
import jp.dreambrain.adiorama.databinding.FragmentLinkClubSuggestLandingPageBinding
import kotlinx.coroutines.launch
import screen.LinkEventObserver
import screen.LoginEventObserver
import screen.SignUpEventObserver

@AndroidEntryPoint(Fragment::class)
class LinkClubSuggestLandingPageFragment :
    Hilt_LinkClubSuggestLandingPageFragment(R.layout.fragment_agree_terms_notification) {

    private var binding: FragmentLinkClubSuggestLandingPageBinding? = null

    private val viewModel: HomeViewModel by navGraphViewModels(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }
    private val myMenuViewModel: MyMenuViewModel by navGraphViewModels(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }
    private val memberPageViewModel: MemberPageViewModel by navGraphViewModels(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val b = FragmentLinkClubSuggestLandingPageBinding.inflate(
            inflater,
            container,
            false,
        )
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one the auth fragment sets its result under; if the login did not
        // succeed, nothing happens and the page stays.
        setFragmentResultListener("COLONEL_CLUB_AUTH_REQUEST_KEY") { _, bundle ->
            if (ColonelClubAuthFragment.isLoginSuccess(bundle)) {
                // マイメニューと会員ページに再読み込みを要求
                myMenuViewModel.shouldRefresh = true
                // Both flags are set before navigating away, so those screens reload when they are
                // next shown.
                memberPageViewModel.shouldRefresh = true

                // Running in the view lifecycle scope cancels the pop if the view is destroyed
                // first.
                viewLifecycleOwner.lifecycleScope.launch {
                    findNavController().popBackStack()
                }
            }
        }

        // The binding is assigned in onCreateView, which runs before this method.
        binding!!.run {
            lifecycleOwner = viewLifecycleOwner
            // The qualified name selects the fragment's HomeViewModel instead of the binding's own
            // viewModel property.
            viewModel = this@LinkClubSuggestLandingPageFragment.viewModel
        }

        viewModel.loginEvent.observe(viewLifecycleOwner, LoginEventObserver(this))
        viewModel.signUpEvent.observe(viewLifecycleOwner, SignUpEventObserver(this))
        viewModel.linkEvent.observe(viewLifecycleOwner, LinkEventObserver(this))
    }
}
