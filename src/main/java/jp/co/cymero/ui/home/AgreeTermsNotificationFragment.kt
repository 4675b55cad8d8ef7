/*
 * Shows the terms of service in a WebView and turns the page's agree and decline callbacks into
 * events on the HomeViewModel shared across the app navigation graph. Observers attached to the
 * view lifecycle react to those events and to the terms-agreement result. The back button is
 * swallowed, so the user can only leave through the page's own choices.
 */
package jp.co.cymero.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import event.Event
import jp.dreambrain.adiorama.R
import jp.dreambrain.adiorama.databinding.FragmentAgreeTermsNotificationBinding
import observer.FragmentObserver
import screen.AgreeEventObserver
import screen.DeclineEventObserver
import web.TermsWebViewClient

@AndroidEntryPoint(Fragment::class)
class AgreeTermsNotificationFragment : Hilt_AgreeTermsNotificationFragment(R.layout.fragment_agree_terms_notification) {

    private var binding: FragmentAgreeTermsNotificationBinding? = null

    internal val viewModel: HomeViewModel by navGraphViewModels(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and has an empty body, so back presses
        // are consumed while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // do nothing
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val b = FragmentAgreeTermsNotificationBinding.inflate(
            inflater,
            container,
            false,
        )
        binding = b
        b.lifecycleOwner = viewLifecycleOwner
        b.viewModel = viewModel
        // The first lambda posts an agree event and the second a decline event; both go to the
        // shared view model, where the observers registered in onViewCreated pick them up.
        b.webView.webViewClient = TermsWebViewClient(this, {
            viewModel.agreeEvent.value = Event(Unit)
        }, {
            viewModel.declineEvent.value = Event(Unit)
        })
        b.webView.setBackgroundColor(requireContext().getColor(R.color.smoke_grey))
        b.webView.loadUrl(getString(R.string.url_terms_of_service))
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy while the fragment instance lives
        // on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.agreeEvent.observe(viewLifecycleOwner, AgreeEventObserver(this))
        viewModel.declineEvent.observe(viewLifecycleOwner, DeclineEventObserver(this))
        viewModel.termsAgreementResult.observe(viewLifecycleOwner, FragmentObserver(this, 5))
    }
}
