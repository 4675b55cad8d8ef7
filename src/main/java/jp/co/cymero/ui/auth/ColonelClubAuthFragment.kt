/*
 * Runs a web login in a KfcWebView and turns the pages it reaches into navigation. onNewUrl checks
 * each new URL against the finish and callback URLs held in viewModel.oauthUrls: the finish URL or
 * a denied callback pops this screen, a callback with a token and verifier starts
 * viewModel.fetchUser, and any other URL opens in the browser only when it is in externalPageUrls.
 * The back button first steps back through the web view's history, while the toolbar's up arrow
 * leaves at once. The view model lives in this fragment's own store, and all cookies are removed
 * when the fragment is destroyed.
 */
package jp.co.cymero.ui.auth

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import androidx.appcompat.widget.Toolbar
import androidx.activity.addCallback
import colonelclub.BaseColonelClubAuthFragment
import dagger.hilt.android.AndroidEntryPoint
import colonelclub.ColonelClubAuthFragmentArgs
import colonelclub.ColonelClubAuthViewModel
import colonelclub.ColonelClubAuthViewModelProviderFactory
import browser.openInBrowser
import resource.dataOrDefault
import jp.dreambrain.adiorama.databinding.FragmentKfcAuthWebViewBinding
import extensions.goToBrowser
import jp.co.cymero.ui.support.ScreenActions
import jp.co.cymero.ui.support.viewBinding
import javax.inject.Inject
import jp.co.cymero.ui.webview.KfcWebView
import jp.dreambrain.adiorama.R
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.NavHostFragment.findNavController
import oauth.OAuthCredentials
import observers.FragmentLiveDataObserver
import profile.FragmentEventObserver
import androidx.fragment.app.createViewModelLazy
import webclient.KfcWebChromeClient
import webclient.KfcWebViewClient

@AndroidEntryPoint(BaseColonelClubAuthFragment::class)
class ColonelClubAuthFragment : Hilt_ColonelClubAuthFragment(
    R.layout.fragment_kfc_auth_web_view
), Toolbar.OnMenuItemClickListener {
    companion object {

        /**
         * Built from the device's release and model strings, so the agent names the actual device.
         */
        val userAgent: String = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

        const val EXTRA_IS_LOGIN_SUCCESS = "is_colonel_club_login_success_key"

        /**
         * Returns false when the bundle has no value under EXTRA_IS_LOGIN_SUCCESS.
         */
        fun isLoginSuccess(bundle: Bundle): Boolean {
            return bundle.getBoolean(EXTRA_IS_LOGIN_SUCCESS, false)
        }

        // Pages that are opened outside of the web view
        private val externalPageUrls = listOf(
            "https://club.restaurant.example/",
            "https://club.restaurant.example/migrate",
            "https://club.restaurant.example/reminder",
            "https://club.restaurant.example/contact",
            "https://club-dev.restaurant.example/",
            "https://club-dev.restaurant.example/migrate",
            "https://club-dev.restaurant.example/reminder",
            "https://club-dev.restaurant.example/contact",
            "https://club-stg.restaurant.example/",
            "https://club-stg.restaurant.example/migrate",
            "https://club-stg.restaurant.example/reminder",
            "https://club-stg.restaurant.example/contact",
            "https://www.restaurant.example/sp/top.html",
            "https://faq.order.restaurant-orders.example/?site_domain=default",
            "https://corp.restaurant.example/security/"
        )
    }

    /**
     * Classifies one URL seen by the web view client; onNewUrl acts on the value right after
     * building it.
     */
    sealed class NavigationResult {
        /**
         * Both values are URI-encoded again after getQueryParameter has decoded them, so a token
         * "a b" is stored as "a%20b".
         */
        data class Authorized(
            val oauthToken: String,
            val oauthVerifier: String
        ) : NavigationResult()

        object Denied : NavigationResult()
        object Finished : NavigationResult()
        object Unhandled : NavigationResult()
    }

    val args by NavArgsLazy(
        ColonelClubAuthFragmentArgs::class,
        ColonelClubArgumentsProvider(
            this
        )
    )
    val binding by viewBinding(ColonelClubBindingFactory)
    /**
     * Kept in this fragment's own ViewModelStore through FragmentProvider and
     * ViewModelStoreProvider; the factory is built on first access and reads args.isLogin at that
     * moment, so viewModelFactory must already be injected by then.
     */
    val viewModel by createViewModelLazy(ColonelClubAuthViewModel::class,
        ViewModelStoreProvider(
            FragmentProvider(this)
        )
    ) {
        ColonelClubAuthViewModelProviderFactory(viewModelFactory, args.isLogin)
    }

    val webView: KfcWebView
        get() = binding.webView

    @Inject
    internal lateinit var viewModelFactory: ColonelClubAuthViewModel.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback follows this fragment's lifecycle; it leaves the screen only when
        // ScreenActions.goBackIfPossible(webView) returns false.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (!ScreenActions.goBackIfPossible(webView)) {
                findNavController(this@ColonelClubAuthFragment).navigateUp()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel
        }

        webView.settings.userAgentString = userAgent
        webView.webViewClient = object : KfcWebViewClient(viewModel) {
            // Returns true for Finished, Authorized and Denied, and for Unhandled only when the
            // URL was handed to the browser.
            override fun onNewUrl(uri: Uri?): Boolean {
                val finishUrl = viewModel.oauthUrls.value.dataOrDefault(null)?.finishUrl
                val callbackUrl = viewModel.oauthUrls.value.dataOrDefault(null)?.callbackUrl

                // When dataOrDefault(null) gives null for either URL, or uri is null, the URL is
                // Unhandled and only the external list can still catch it.
                val result = if (uri != null && finishUrl != null && callbackUrl != null) {
                    if (uri.toString() == finishUrl) {
                        NavigationResult.Finished
                    } else if (uri.toString().startsWith(callbackUrl)) {
                        val denied = uri.getQueryParameter("denied")
                        val oauthToken = uri.getQueryParameter("oauth_token")
                        val oauthVerifier = uri.getQueryParameter("oauth_verifier")
                        // Any denied parameter wins, even an empty "denied=" or one sent with a
                        // token and verifier; a callback carrying only one of token or verifier is
                        // Unhandled.
                        if (denied != null) {
                            NavigationResult.Denied
                        } else if (oauthToken != null && oauthVerifier != null) {
                            NavigationResult.Authorized(Uri.encode(oauthToken), Uri.encode(oauthVerifier))
                        } else {
                            NavigationResult.Unhandled
                        }
                    } else {
                        NavigationResult.Unhandled
                    }
                } else {
                    NavigationResult.Unhandled
                }

                return when (result) {
                    is NavigationResult.Finished -> {
                        findNavController(this@ColonelClubAuthFragment).popBackStack()
                        true
                    }
                    is NavigationResult.Authorized -> {
                        // The screen stays open here; what follows depends on the loginResult
                        // observer.
                        viewModel.fetchUser(OAuthCredentials(result.oauthToken, result.oauthVerifier))
                        true
                    }
                    is NavigationResult.Denied -> {
                        findNavController(this@ColonelClubAuthFragment).popBackStack()
                        true
                    }
                    is NavigationResult.Unhandled -> {
                        // External pages match only as exact full strings, so an added query or path
                        // segment misses.
                        val isExternalPage = uri != null && uri.toString() in externalPageUrls
                        // The repeated null check lets the compiler treat uri as non-null for
                        // openInBrowser.
                        if (isExternalPage && uri != null) {
                            this@ColonelClubAuthFragment.openInBrowser(uri)
                        }
                        isExternalPage
                    }
                }
            }
        }

        // URLs reported by the chrome client go straight to the browser, with no finish or
        // callback checks.
        webView.webChromeClient = KfcWebChromeClient(viewModel) { url ->
            openInBrowser(url)
        }
        binding.setupToolbarMenu()

        viewModel.run {
            oauthUrls.observe(viewLifecycleOwner, FragmentLiveDataObserver(this@ColonelClubAuthFragment, 2))
            loginResult.observe(viewLifecycleOwner, FragmentEventObserver(this@ColonelClubAuthFragment, 2))
        }
    }

    /**
     * Opens the current page in the browser when there is one; always returns false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        webView.url?.let { url ->
            requireContext().goToBrowser(url)
        }
        return false
    }

    private fun FragmentKfcAuthWebViewBinding.setupToolbarMenu() {
        // Unlike the back button callback, the up arrow skips the web view's history and leaves
        // the screen directly.
        toolbar.setNavigationOnClickListener {
            findNavController(this@ColonelClubAuthFragment).navigateUp()
        }
        toolbar.setOnMenuItemClickListener(this@ColonelClubAuthFragment)
    }

    /**
     * CookieManager is a single instance for the whole app, so this clears the login's cookies for
     * every web view; the removal runs asynchronously and nothing waits for its callback.
     */
    override fun onDestroy() {
        with(CookieManager.getInstance()) {
            removeAllCookies(null)
            flush()
        }
        super.onDestroy()
    }
}
