/*
 * Runs a Ponta card link flow in a web view. Each navigated URL is checked against the redirect
 * URI from the view model's authSessionConfig, and the code and state found there are passed to
 * the view model. That config must be loaded before any redirect is recognised, and authData is
 * set before linkStatus.trigger() runs. Back presses walk the web history first, and WebView
 * cookies are cleared on destroy.
 */
package jp.co.cymero.ui.account.ponta

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import base.BaseFragment
import base.PontaCardLinkFragmentArgs

import browser.openInBrowser

import dagger.hilt.android.AndroidEntryPoint

import extensions.goToBrowser

import jp.dreambrain.adiorama.databinding.FragmentKfcAuthWebViewBinding

import resource.dataOrDefault

import jp.dreambrain.adiorama.R

import livedata.DataObserver
import livedata.StatusObserver

import ponta.AuthData

import tracking.Screen

import jp.co.cymero.ui.support.ScreenActions
import jp.co.cymero.ui.support.viewBinding

import webclient.KfcWebChromeClient
import webclient.KfcWebViewClient

@AndroidEntryPoint(BaseFragment::class)
class PontaCardLinkFragment : Hilt_PontaCardLinkFragment(R.layout.fragment_kfc_auth_web_view), Toolbar.OnMenuItemClickListener {

    private val viewModel: PontaCardLinkViewModel by viewModels()
    internal val binding by viewBinding(FragmentKfcAuthWebViewBinding::bind)
    internal val navArgs: PontaCardLinkFragmentArgs by navArgs()

    /**
     * Outcome for one navigated URL: Authorized when the redirect carries a code, Cancelled when
     * it arrives without one, and Ignored for any other URL, which makes onNewUrl return false.
     */
    private sealed class LinkResult {
        data class Authorized(val code: String, val state: String?) : LinkResult()
        object Cancelled : LinkResult()
        object Ignored : LinkResult()
    }

    /**
     * Opens the currently shown page in an external browser, does nothing if the web view has no
     * URL, and returns false either way.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        binding.webView.url?.let {
            requireContext().goToBrowser(it)
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A back press first tries to step back in the web view, and it leaves the screen only
        // when goBackIfPossible returns false.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (!ScreenActions.goBackIfPossible(binding.webView)) {
                findNavController().navigateUp()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.analytics.track(Screen.PontaCardLink)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVm(viewModel)

        binding.webView.run {
            setWebViewClient(object : KfcWebViewClient(viewModel) {

                // Catches the redirect that carries the authorization code.
                override fun onNewUrl(url: Uri?): Boolean {
                    // Until the config gives a redirect URI, every URL falls to Ignored, so an
                    // early redirect goes uncaught.
                    val redirectUri = viewModel.authSessionConfig.value
                        .dataOrDefault(null)?.redirectUri

                    val result = when {
                        url == null || redirectUri == null -> LinkResult.Ignored
                        // Prefix match: with redirect URI R, R?code=abc&state=xyz gives
                        // Authorized("abc", "xyz"), and R?error=denied gives Cancelled because
                        // there is no code.
                        url.toString().startsWith(redirectUri) -> url.run {
                            val code = getQueryParameter("code")
                            val state = getQueryParameter("state")

                            when {
                                code != null -> LinkResult.Authorized(code, state)
                                else -> LinkResult.Cancelled
                            }
                        }
                        else -> LinkResult.Ignored
                    }

                    return when (result) {
                        is LinkResult.Authorized -> {
                            // authData is assigned before trigger(), since the linkStatus block
                            // returns without emitting while it is uninitialized.
                            viewModel.authData = AuthData(result.code, result.state)
                            viewModel.linkStatus.trigger()
                            true
                        }
                        LinkResult.Cancelled -> {
                            findNavController().popBackStack()
                            true
                        }
                        LinkResult.Ignored -> false
                    }
                }
            })
            setWebChromeClient(KfcWebChromeClient(viewModel) { uri ->
                this@PontaCardLinkFragment.openInBrowser(uri)
            })
        }

        binding.toolbar.run {
            setTitle(R.string.title_ponta_card_details)
            setNavigationOnClickListener { findNavController().popBackStack() }
            setOnMenuItemClickListener(this@PontaCardLinkFragment)
        }

        viewModel.authSessionConfig.observe(viewLifecycleOwner, DataObserver(this, 2))
        viewModel.linkStatus.observe(viewLifecycleOwner, StatusObserver(this, 2))
    }

    override fun onDestroy() {
        // CookieManager is process-wide, so this clears cookies for every WebView in the app, and
        // flush persists the emptied store.
        CookieManager.getInstance().run {
            removeAllCookies(null)
            flush()
        }
        super.onDestroy()
    }

    companion object
}
