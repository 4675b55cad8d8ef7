/*
 * Checks how MainActivity handles links from outside. An https link to an accepted host opens the
 * web view screen once. Any other host is sent to an external ACTION_VIEW activity, or to an alert
 * when no activity resolves. The web view itself keeps or sends off navigations by host. Before
 * launching, each test grants location and notification permissions and calls agreeToTerms;
 * StartFlowTest shows that this leaves only the login-method screen, which open skips. The last
 * test covers ClickActionHandlerActivity forwarding its extras to MainActivity.
 */
package jp.co.cymero.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import jp.dreambrain.adiorama.R
import link.LinkTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.Device
import start.agreeToTerms

@RunWith(RobolectricTestRunner::class)
class LinkHandlingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit makes a new instance for each test, so every test starts its own stub here, at
     * construction, and stops it in stop().
     */
    private val stub = BackendStub.start().also { ApiSettings.setBaseUrl(app, it.baseUrl) }

    @Before
    fun answeredPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        agreeToTerms(app)
    }

    @After
    fun stop() = stub.stop()

    /** Opens [link] with target INSIDE, as a tapped notification does; skips the login choice. */
    private fun open(link: String): ActivityController<MainActivity> {
        val intent = MainActivity.createIntent(app, Uri.parse(link), LinkTarget.INSIDE).setAction(Intent.ACTION_VIEW)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val device = Device(controller.get()).also { it.settle() }
        // A launch with no signed-in member can stop on the login-method screen. Tapping
        // button_skip_login moves past it before the caller checks where the link led.
        if (controller.get().destination() == R.id.navigation_login_method_selection) {
            device.tap("button_skip_login")
            device.settle()
        }
        return controller
    }

    private fun MainActivity.navController() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun MainActivity.destination() = navController().currentDestination?.id

    @Test
    fun anHttpsLinkToAWhitelistedHostOpensTheWebViewWithThatUrlOnce() {
        val controller = open("https://www.restaurant.example/menu/1")
        val activity = controller.get()
        assertEquals(R.id.navigation_web_view, activity.destination())
        assertEquals("https://www.restaurant.example/menu/1", Device(activity).view("web_view").let { (it as WebView).url })

        // A recreated activity does not open the link a second time.
        controller.recreate()
        Device(controller.get()).settle()
        // After recreate, the restored back stack has home under the web view. Had the link been
        // handled a second time, another entry would sit there instead.
        assertEquals(R.id.navigation_home, controller.get().navController().previousBackStackEntry?.destination?.id)
    }

    @Test
    fun anHttpsLinkToAnotherHostStartsTheBrowserOrTellsThatNoAppCanOpenIt() {
        // The shadow package manager resolves only this registered intent. nobrowser.example gets
        // no entry, so nothing resolves for it later.
        val browsable = Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/page"))
        shadowOf(app.packageManager).addResolveInfoForIntent(browsable, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        val activity = open("https://other.example/page").get()
        // nextStartedActivity pops the earliest recorded start, here the external view intent,
        // while the app itself stays on home.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://other.example/page"), started.data)
        assertEquals(R.id.navigation_home, activity.destination())

        val noApp = open("https://nobrowser.example/").get()
        // With nothing able to resolve the link, a SimpleAlertDialogFragment is shown instead of
        // any activity starting.
        assertNotNull(noApp.supportFragmentManager.findFragmentByTag("SimpleAlertDialogFragment"))
    }

    @Test
    fun theWebViewSendsOffListHostsOutsideAndAnswersARefusedLocationPromptWithFalse() {
        val activity = open("https://www.restaurant.example/map").get()
        val webView = Device(activity).view("web_view") as WebView
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // false keeps a subdomain of the accepted host inside the web view. true means the client
        // took the URL and started an outside view intent, which is checked next.
        assertFalse(webView.webViewClient.shouldOverrideUrlLoading(webView, request("https://menu.restaurant.example/a")))
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request("https://other.example/b")))
        assertEquals(Uri.parse("https://other.example/b"), shadowOf(activity).nextStartedActivity.data)

        // Both location permissions are denied, so the prompt has to ask. answerPermissions(grant
        // = false) refuses, and the callback then receives allow = false.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        var allowed: Boolean? = null
        webView.webChromeClient!!.onGeolocationPermissionsShowPrompt("https://www.restaurant.example") { _, allow, _ ->
            allowed = allow
        }
        Device(activity).answerPermissions(grant = false)
        assertEquals(false, allowed)
    }

    @Test
    fun clickActionHandlerForwardsItsUrlAndTargetToMainActivity() {
        // The string target "inside" arrives at MainActivity as LinkTarget.INSIDE in a
        // serializable extra, and the url becomes the intent's data.
        val intent = Intent(app, ClickActionHandlerActivity::class.java)
            .putExtra("url", "https://www.restaurant.example/campaign")
            .putExtra("target", "inside")
        val handler = Robolectric.buildActivity(ClickActionHandlerActivity::class.java, intent).setup().get()
        val forwarded = shadowOf(handler).nextStartedActivity
        assertEquals(MainActivity::class.java.name, forwarded.component?.className)
        assertEquals(Uri.parse("https://www.restaurant.example/campaign"), forwarded.data)
        assertEquals(LinkTarget.INSIDE, forwarded.getSerializableExtra("target"))
        assertTrue(handler.isFinishing)
    }
}
