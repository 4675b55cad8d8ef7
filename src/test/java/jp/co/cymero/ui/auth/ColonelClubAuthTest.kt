/*
 * Checks the club sign-in that the login-method screen opens in a web view backed by BackendStub.
 * A completed callback stores the member id in the user preferences and moves on to the location
 * step. Back, cancel, close and listed club pages leave nobody signed in. Logout clears the id and
 * restarts MainActivity with the task cleared. Nothing is granted or agreed first, so each launch
 * starts at the login-method screen. memberId reads the same preferences the app writes, which is
 * how sign-in state is checked.
 */
package jp.co.cymero.ui.auth

import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import jp.co.cymero.ui.MainActivity
import jp.dreambrain.adiorama.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Device

@RunWith(RobolectricTestRunner::class)
class ColonelClubAuthTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var stub: BackendStub

    @Before
    fun startStub() {
        stub = BackendStub.start()
        ApiSettings.setBaseUrl(app, stub.baseUrl)
    }

    @After
    fun stopStub() = stub.stop()

    private fun launch(): Pair<MainActivity, Device> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to Device(activity).also { it.settle() }
    }

    private fun MainActivity.navController() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun MainActivity.webView() = findViewById<WebView>(R.id.web_view)

    /** Lets the app run until [done] holds (calls to the stand-in server may take a while). */
    private fun Device.settleUntil(done: () -> Boolean) {
        // Checks done before each settle and gives up silently after 20 rounds. Callers assert
        // afterwards, so a timeout shows up there.
        repeat(20) { if (done()) return else settle() }
    }

    /** Opens the club sign-in with the login-method screen's [button] and waits for its page. */
    private fun Device.openSignIn(activity: MainActivity, button: String) {
        tap(button)
        // The sign-in page counts as loaded once the web view exists and has loaded any URL.
        settleUntil { activity.webView()?.let { shadowOf(it).lastLoadedUrl } != null }
    }

    private fun memberId() = app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("member_id", null)

    @Test
    fun theCallbackSignsTheMemberInAndTheOnboardingGoesOn() {
        // The stub answers the callback with this club user id, which must end up on the member's
        // account.
        stub.colonelClub.clubUserId = "cc-777"
        val (activity, device) = launch()
        device.openSignIn(activity, "button_login")
        assertEquals(R.id.navigation_colonel_club_auth, activity.navController().currentDestination?.id)
        assertTrue(shadowOf(activity.webView()).lastLoadedUrl.startsWith(stub.baseUrl + "colonel_club/authorize"))

        device.followLink("ログインする")
        device.settleUntil { activity.navController().currentDestination?.id == R.id.navigation_location }
        assertEquals(R.id.navigation_location, activity.navController().currentDestination?.id)
        // M0001208 is the member id the stub hands out on sign-in.
        assertEquals("M0001208", memberId())
        assertEquals("cc-777", stub.member.account["colonel_club_user_id"])
    }

    @Test
    fun backCancelFinishAndListedPagesLeaveTheMemberSignedOut() {
        val (activity, device) = launch()
        device.openSignIn(activity, "button_register")
        val webView = activity.webView()
        // button_register opens the signup page instead of authorize, through the same screen.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(stub.baseUrl + "colonel_club/signup"))

        // A listed club page opens outside; the sign-in stays.
        device.followLink("パスワードをお忘れの方")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://club.restaurant.example/reminder", opened.dataString)

        // Back goes back in the page first.
        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        // While the page can go back, back goes back one page and the screen stays. Only when it
        // cannot does back return to the login-method screen.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(R.id.navigation_colonel_club_auth, activity.navController().currentDestination?.id)
        shadowOf(webView).setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        device.settle()
        assertEquals(R.id.navigation_login_method_selection, activity.navController().currentDestination?.id)

        // Each of these links ends the sign-in without a member.
        for (link in listOf("キャンセル", "閉じる")) {
            device.openSignIn(activity, "button_login")
            device.followLink(link)
            device.settle()
            assertEquals(R.id.navigation_login_method_selection, activity.navController().currentDestination?.id)
        }
        assertNull(memberId())
    }

    @Test
    fun logoutForgetsTheMemberAndStartsTheLaunchFlowAgain() {
        val (activity, device) = launch()
        device.openSignIn(activity, "button_login")
        device.followLink("ログインする")
        device.settleUntil { memberId() != null }
        assertEquals("M0001208", memberId())

        // open_perform_logout removes the member id, starts MainActivity with CLEAR_TASK and
        // finishes this activity.
        activity.navController().navigate(R.id.open_perform_logout)
        device.settle()
        assertNull(memberId())
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertTrue(activity.isFinishing)
    }
}
