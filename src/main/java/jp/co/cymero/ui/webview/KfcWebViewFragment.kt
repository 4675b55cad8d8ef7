/*
 * A screen hosting a WebView whose URL, cookie-clearing flag and share-menu flag come from
 * navigation args. Links to hosts that WhitelistViewModel rejects, and URIs handed over by the
 * chrome client, open in the external browser. A geolocation prompt is answered at once when
 * location permissions are already granted. Otherwise its callback is parked in
 * Permissions.permissionCallback and resolved in onRequestPermissionsResult. Lifecycle callbacks
 * pause, resume and finally destroy the WebView.
 */
package jp.co.cymero.ui.webview

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import browser.BaseFragment
import browser.PermissionCallback
import browser.WebViewArgs
import jp.co.cymero.ui.webview.KfcWebViewViewModel as WebViewModel
import browser.WebViewModelFactory

import webclient.KfcWebChromeClient as WebChromeClientBase
import webclient.KfcWebViewClient as WebViewClientBase

import jp.dreambrain.adiorama.databinding.FragmentKfcWebViewBinding

import extensions.goToBrowser
import jp.co.cymero.ui.support.ScreenActions
import jp.co.cymero.ui.support.viewBinding

import jp.dreambrain.adiorama.R

import location.Permissions

import logging.Logger

import androidx.navigation.fragment.NavHostFragment.findNavController

import permission.Permissions as PermissionUtils

@AndroidEntryPoint(BaseFragment::class)
class KfcWebViewFragment :
    Hilt_KfcWebViewFragment(R.layout.fragment_kfc_web_view),
    Toolbar.OnMenuItemClickListener {
    companion object {
        /**
         * The geolocation request is sent with this code, and onRequestPermissionsResult only acts
         * on results that carry it.
         */
        private const val PERMISSION_REQUEST_CODE: Int = 0
    }

    @Inject
    lateinit var viewModelFactory: WebViewModel.Factory

    private val binding by viewBinding(FragmentKfcWebViewBinding::bind)
    val webView get() = binding.webView
    val args: WebViewArgs by navArgs()

    /**
     * Built lazily on first access, so args.clearCookies and the injected factory must be
     * available by then.
     */
    private val viewModel: WebViewModel by viewModels(factoryProducer = {
        WebViewModelFactory(args.clearCookies, viewModelFactory)
    })

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    private val whitelistViewModel: WhitelistViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                // The web history is used first, and the screen is left only when goBackIfPossible
                // reports that it could not go back.
                if (!ScreenActions.goBackIfPossible(webView)) {
                    findNavController(this@KfcWebViewFragment).navigateUp()
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView.stopLoading()
        webView.destroy()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Permissions.permissionCallback is a single shared slot filled when the geolocation
        // prompt asks for permission. It is cleared after either outcome, so a later result cannot
        // fire it twice.
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                if (PermissionUtils.allGranted(*grantResults)) {
                    Permissions.permissionCallback?.run { isAllGranted() }
                } else {
                    Permissions.permissionCallback?.run { isDenied() }
                }
                Permissions.permissionCallback = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            setLifecycleOwner(viewLifecycleOwner)
            setWebViewModel(viewModel)
            // The share action is dropped by removing every toolbar menu item.
            if (!args.showShare) {
                toolbar.menu.clear()
            }

            webView.webViewClient = object : WebViewClientBase(viewModel) {
                // Hosts that are not on the whitelist are opened outside the app.
                override fun onNewUrl(uri: Uri?): Boolean {
                    // A null uri or a null authority counts as not allowed. isDomainAllowed blocks
                    // this thread for up to 100 ms and treats a timeout as not allowed.
                    val isAllowed = uri?.authority?.let {
                        whitelistViewModel.isDomainAllowed(it)
                    } ?: false
                    if (!isAllowed) {
                        requireContext().goToBrowser((uri ?: return true).toString())
                    }
                    return !isAllowed
                }
            }

            webView.webChromeClient = object : WebChromeClientBase(viewModel, { uri: Uri ->
                requireContext().goToBrowser(uri.toString())
            }) {
                override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                    Logger.info("geolocationRequestOrigin: $origin, $this")

                    // Only when every location permission is granted is the origin allowed at
                    // once, with false passed as the retain flag.
                    if (Permissions.locationPermissions.all { PermissionUtils.isGranted(requireActivity(), it) }) {
                        callback?.invoke(origin, true, false)
                    } else {
                        // Overwrites any callback still waiting from an earlier prompt.
                        Permissions.permissionCallback = PermissionCallback(this@KfcWebViewFragment, origin, callback)
                        requestPermissions(Permissions.locationPermissions, PERMISSION_REQUEST_CODE)
                    }
                }
            }

            toolbar.setNavigationOnClickListener {
                findNavController(this@KfcWebViewFragment).navigateUp()
            }
            toolbar.setOnMenuItemClickListener(this@KfcWebViewFragment)

            controls.run {
                backButton.setOnClickListener {
                    webView.goBack()
                }
                forwardButton.setOnClickListener {
                    webView.goForward()
                }
                reloadButton.setOnClickListener {
                    webView.reload()
                }
            }

            args.url?.let {
                Logger.tag("WebView")
                // Logs only whether a cookie exists for the URL, never its value.
                Logger.debug("Cookie: ${if (CookieManager.getInstance().getCookie(it) != null) "set" else "none"}")
            }
            viewModel.externalLink.observe(viewLifecycleOwner) { url ->
                requireContext().goToBrowser(url)
            }

            // The cookies are removed and flushed before the first load, so that request goes out
            // without them.
            if (args.clearCookies) {
                CookieManager.getInstance().run {
                    removeAllCookies(null)
                    flush()
                }
            }
            // Called last, so the clients and the externalLink observer are in place before the
            // first navigation.
            viewModel.load(args.url)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null current URL opens nothing, and false is returned in either case.
        webView.url?.let {
            requireContext().goToBrowser(it)
        }
        return false
    }

}
