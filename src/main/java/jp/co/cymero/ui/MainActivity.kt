/*
 * Hosts the app's navigation and sends incoming links to LauncherViewModel.openUri. Links come as
 * deep-link data or as a push "url" extra, on both first launch and new intents. The openUriEvent
 * observer set up in onPostCreate then routes each link. An https link opens in the in-app WebView
 * if its target is INSIDE and its domain is whitelisted, and otherwise in an external browser. Any
 * other scheme goes to the navigation graph as a deep link. onResume sends the launch analytics
 * event once per view model and registers Braze in-app messages, which onPause unregisters.
 */
package jp.co.cymero.ui

import analytics.AnalyticsEvent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.children
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController

import base.BaseActivity

import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.ui.inappmessage.BrazeInAppMessageManager

import com.google.android.material.bottomnavigation.BottomNavigationView

import dagger.hilt.android.AndroidEntryPoint

import jp.dreambrain.adiorama.databinding.ActivityMainBinding

import dialog.SimpleAlertDialogFragment

import jp.co.cymero.ui.launcher.LauncherViewModel
import jp.co.cymero.ui.webview.WhitelistViewModel
import jp.dreambrain.adiorama.R

import lifecycle.TermsFragmentListener

import link.LinkTarget

import timber.log.Timber

import util.ShowBottomNavigationOnScrollUpListener

/**
 * アプリのメインActivity。DeepLinkとプッシュ通知のURLを処理する。
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    companion object IntentFactory {
        /**
         * Builds an intent with the same layout that handleDeepLink reads: the link as data and a
         * LinkTarget under "target". The target may be null.
         */
        fun createIntent(context: Context, uri: Uri?, target: LinkTarget?): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.data = uri
            intent.putExtra("target", target)
            return intent
        }
    }

    // region Dependency
    private val binding: ActivityMainBinding by lazy {
        // Inflated with no parent the first time it is used, which is the setContentView call at
        // the end of onCreate.
        ActivityMainBinding.inflate(layoutInflater, null, false)
    }
    /**
     * Both view models are scoped to the activity, so they survive configuration changes. This
     * keeps launchTracked and homeShown from resetting on rotation.
     */
    private val launcherViewModel: jp.co.cymero.ui.launcher.LauncherViewModel by viewModels()
    private val whitelistViewModel: WhitelistViewModel by viewModels()
    // endregion

    // region BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        // スプラッシュスクリーンを表示
        installSplashScreen()

        // Set before super.onCreate so the window and the views inflated later use this theme
        // instead of the splash theme.
        setTheme(R.style.AppTheme_White)

        super.onCreate(savedInstanceState)

        // ステータスバーの裏までレイアウトを広げる
        window.let { window ->
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        //region DeepLink
        // DeepLinkの処理
        if (intent.data != null) {
            // 履歴から起動された場合は同じDeepLinkを再度処理しない
            if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                // Opening the app again from recents delivers the original intent again, so its
                // link is skipped to avoid opening it a second time.
                handleDeepLink(intent)
            }
            // Clearing the data means later reads of this intent in this instance find no link,
            // whether or not it was handled above.
            intent.data = null
        }
        //endregion

        //region プッシュ通知
        // インテントに含まれるURLを開く
        intent.extras?.run {
            getString("url")?.let {
                // A push URL always opens as INSIDE. An intent that carries both data and a "url"
                // extra triggers two openUri calls. Like the data above, it is handled once.
                if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                    launcherViewModel.openUri(Uri.parse(it), LinkTarget.INSIDE)
                }
                intent.removeExtra("url")
            }
        }
        //endregion

        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()

        Braze.getInstance(this).removeSingleSubscription(null, ContentCardsUpdatedEvent::class.java)
    }

    override fun onNewIntent(intent: Intent?) {
        // Unlike onCreate, this path does not check the history flag and removes nothing from the
        // new intent. Since setIntent is never called, getIntent still returns the original launch
        // intent.
        super.onNewIntent(intent)
        // DeepLinkの処理
        if (intent?.data != null) {
            handleDeepLink(intent)
        }

        //region プッシュ通知
        intent?.extras?.run {
            getString("url")?.let {
                launcherViewModel.openUri(Uri.parse(it), LinkTarget.INSIDE)
            }
        }
        //endregion
    }

    override fun onPause() {
        super.onPause()

        // Paired with the registration in onResume, so in-app messages are shown only while this
        // activity is in the foreground.
        BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // This runs after onCreate has called setContentView, so the nav host fragment and the
        // bottom navigation view already exist in the layout.
        super.onPostCreate(savedInstanceState)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Passing false means the callbacks fire only for fragments directly inside the nav host,
        // not for fragments nested within them.
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            TermsFragmentListener(),
            false
        )
        val navController = navHostFragment.navController

        findViewById<BottomNavigationView>(R.id.bottom_navigation).apply {
            setupWithNavController(navController)

            val revealDelay = this@MainActivity.resources.getInteger(R.integer.bottom_nav_reveal_delay).toLong()
            val menuItemIds = menu.children.map { it.itemId }.toList()
            navController.addOnDestinationChangedListener(
                ShowBottomNavigationOnScrollUpListener(
                    menuItemIds,
                    this,
                    revealDelay,
                    null,
                    navController
                )
            )

            // Added after the bottom-navigation listener. It removes itself the first time the
            // home destination is reached.
            navController.addOnDestinationChangedListener(HomeDestinationListener(navController, this@MainActivity))
        }

        launcherViewModel.openUriEvent.observe(this) { data ->
            // イベントは1回だけ処理する
            data?.let { result ->
                result.getContentIfNotHandled()?.let { pair ->
                    val uri = pair.first
                    // https の URL は WebView または外部ブラウザで開く
                    if (uri.scheme == "https") {
                        val target = pair.second
                        // アプリ内遷移かつ、ホワイトリストに含まれる場合はWebViewで表示する
                        if (target == LinkTarget.INSIDE &&
                            (uri.authority?.let { whitelistViewModel.isDomainAllowed(it) } ?: false)
                        ) {
                            navController.navigate(
                                R.id.open_web_view,
                                bundleOf(
                                    "url" to uri.toString(),
                                    "sso" to false,
                                    "showShare" to true
                                ),
                                null,
                                null
                            )
                            // Leaves only the observer lambda, so the external-browser path below
                            // is skipped for this link.
                            return@observe
                        }

                        val intent = Intent(Intent.ACTION_VIEW, uri)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        // resolveActivity returns null when no installed app can view the URI. In
                        // that case an error dialog is shown instead of calling startActivity.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            SimpleAlertDialogFragment.newInstance(
                                getString(R.string.error_page_display),
                                getString(R.string.error_browser_not_found)
                            ).show(
                                supportFragmentManager,
                                "SimpleAlertDialogFragment"
                            )
                        }
                    } else {
                        // navigate(Uri) throws when no destination in the graph matches the deep
                        // link. runCatching catches the exception, so an unknown scheme or path is
                        // only logged.
                        if (runCatching { navController.navigate(uri) }.exceptionOrNull() != null) {
                            val logger = Timber.Forest
                            // The tag applies only to the next log call made through Timber.
                            logger.tag("MainActivity")
                            logger.i("Could not open DeepLink $uri")
                        }
                    }
                }
            }
        }

        launcherViewModel.viewModeErrorEvent.observe(this) { result ->
            result?.getContentIfNotHandled()?.run {
                val context = this@MainActivity
                // The dialog cannot be cancelled, and its only button finishes the activity. A
                // view-mode error therefore always ends this screen.
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.message_error_viewmode_title))
                    .setMessage(context.getString(R.string.message_error_viewmode_description))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ -> context.finish() }
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val model = launcherViewModel
        // 起動イベントは1回だけ送る
        if (!model.launchTracked) {
            model.analytics.track(AnalyticsEvent.Launch)
            model.launchTracked = true
        }
        // Assigned on every resume, with no once-only guard like the launch event above.
        launcherViewModel.resumeEvent.value = Unit

        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this)
    }
//    endregion

    // region Function
    private fun handleDeepLink(intent: Intent) {
        val uri = intent.data ?: return
        // OneLink のURLはここでは処理しない
        if (uri.host == "redirect.example") return
        // as? yields null when the extra is missing or has another type, and openUri then receives
        // that null target.
        val target = intent.getSerializableExtra("target") as? LinkTarget
        launcherViewModel.openUri(uri, target)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is left to the nav controller, so the back stack of the navigation graph
        // decides where Up goes.
        return findNavController(R.id.nav_host_fragment).navigateUp()
    }

    /**
     * ホーム画面に到達したことを通知して、自身を解除する。
     */
    internal class HomeDestinationListener(
        private val navController: NavController,
        private val activity: MainActivity
    ) :
        NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            if (destination.id == R.id.navigation_home) {
                // homeShown lives on the shared view model, so it stays true across rotation. The
                // listener removes itself right after setting it, so later visits to home do not
                // touch it again.
                activity.launcherViewModel.homeShown.value = true
                navController.removeOnDestinationChangedListener(this)
            }
        }
    }
//    endregion
}
