/*
 * Starts MainActivity under Robolectric against a BackendStub in different sign-in and terms
 * states. It follows the pop-ups that come before and over the home screen: the terms, the modal
 * notifications and the club suggestion. startStub marks the launch steps as done. launch stores
 * the member id and the terms agreement as asked, then waits until the home view model has a login
 * result and a settled page. The nav helpers read the current destination and the view models
 * scoped to app_nav_graph. Tests that launch twice share the same preferences, so what the first
 * start stored decides where the second one lands.
 */
package jp.co.cymero.ui.home

import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import jp.co.cymero.ui.MainActivity
import jp.co.cymero.ui.memberpage.MemberPageViewModel
import jp.co.cymero.ui.mymenu.MyMenuViewModel
import jp.dreambrain.adiorama.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Resource
import start.Device
import start.agreeToTerms

/** The home screen's pop-ups, on starts after the onboarding, through the app's graphs. */
@RunWith(RobolectricTestRunner::class)
class HomePopupsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var stub: BackendStub

    @Before
    fun startStub() {
        stub = BackendStub.start()
        ApiSettings.setBaseUrl(app, stub.baseUrl)
        // Stores the login-method choice and both permission requests as already done. apply
        // updates the in-memory preferences at once, so the activity built later reads them.
        app.getSharedPreferences("launch", Context.MODE_PRIVATE).edit().putBoolean("login_method_selected", true)
            .putBoolean("location_permission_requested", true).putBoolean("notification_permission_requested", true).apply()
    }

    @After
    fun stopStub() = stub.stop()

    private fun launch(signedIn: Boolean, termsAgreed: Boolean): Pair<MainActivity, Device> {
        // Only a signed-in launch stores member_id; otherwise the preference is left as it is.
        if (signedIn) app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("member_id", "M0001208").apply()
        if (termsAgreed) agreeToTerms(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val device = Device(activity)
        // Waits for a successful login state and a page state that is set and no longer loading.
        // runCatching covers the frames before app_nav_graph is on the back stack, when
        // getViewModelStoreOwner throws.
        device.settleUntil {
            val home = runCatching { activity.homeViewModel() }.getOrNull()
            home?.loginState?.value is Resource.Success && home.pageState.value.let { it != null && it !is Resource.Loading }
        }
        // One more settle lets the navigation that follows those states run.
        device.settle()
        return activity to device
    }

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun MainActivity.navController() = navHost().navController

    private fun MainActivity.destination() = navController().currentDestination?.id

    /** Lets the app run until [shown] holds (loads from the stand-in server may take a while). */
    private fun Device.settleUntil(shown: () -> Boolean) {
        // After 20 settles it gives up without failing; the test's own assertion afterwards
        // reports any state not reached.
        repeat(20) { if (shown()) return else settle() }
    }

    /**
     * Scoped to app_nav_graph, so this is the same HomeViewModel instance the graph's fragments
     * share, not a new one.
     */
    private fun MainActivity.homeViewModel() =
        ViewModelProvider(navController().getViewModelStoreOwner(R.id.app_nav_graph))[HomeViewModel::class.java]

    @Test
    fun termsAreAskedUntilAgreedAndBackDoesNotLeaveThem() {
        val (activity, device) = launch(signedIn = true, termsAgreed = false)
        assertEquals(R.id.navigation_agree_terms, activity.destination())
        activity.onBackPressedDispatcher.onBackPressed()
        device.settle()
        // Back on the terms screen leaves the destination unchanged.
        assertEquals(R.id.navigation_agree_terms, activity.destination())

        device.followLink("同意する")
        device.settleUntil { activity.destination() == R.id.navigation_modal_notification }
        // Agreed: the linked member's notifications follow.
        assertEquals(R.id.navigation_modal_notification, activity.destination())
        // Agreeing stores the terms_version string as agreed_terms_version in the terms
        // preferences.
        assertEquals(
            app.getString(R.string.terms_version),
            app.getSharedPreferences("terms", Context.MODE_PRIVATE).getString("agreed_terms_version", null),
        )

        // The second launch passes termsAgreed false, yet the agreement stored by this start skips
        // the terms screen.
        val (next, _) = launch(signedIn = true, termsAgreed = false)
        assertEquals(R.id.navigation_modal_notification, next.destination())
    }

    @Test
    fun decliningTheTermsClosesTheApp() {
        val (activity, device) = launch(signedIn = false, termsAgreed = false)
        device.followLink("同意しない")
        // Declining finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pendingNotificationsShowOneAfterAnotherAndThePositiveButtonOpensTheirPage() {
        val (activity, device) = launch(signedIn = true, termsAgreed = true)
        assertEquals(R.id.navigation_modal_notification, activity.destination())
        assertEquals("メンテナンスのお知らせ", (device.view("title") as TextView).text)

        // The negative button closes the first notification and shows the next one.
        device.tap("button_negative")
        device.settle()
        assertEquals("冬のマイルキャンペーン", (device.view("title") as TextView).text)
        assertEquals("詳しく見る", (device.view("button_positive") as TextView).text)
        device.tap("button_positive")
        device.settle()
        // The positive button opens the notification's page in an outside activity through
        // ACTION_VIEW. It then returns home and leaves the home view model with an empty queue and
        // the show flag false.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.restaurant.example/sp/top.html", opened.dataString)
        assertEquals(R.id.navigation_home, activity.destination())
        assertEquals(emptyList<Any>(), activity.homeViewModel().modalNotifications.value)
        assertEquals(false, activity.homeViewModel().shouldShowModalNotifications.value)
    }

    @Test
    fun aSingleNotificationShowsAndCancellingItEndsTheSequence() {
        // Removing the stub's second modal leaves one pending notification.
        stub.home.modals.removeAt(1)
        val (activity, device) = launch(signedIn = true, termsAgreed = true)
        assertEquals(R.id.navigation_modal_notification, activity.destination())
        (activity.navHost().childFragmentManager.fragments.last() as ModalNotificationDialogFragment).requireDialog().cancel()
        device.settle()
        assertEquals(R.id.navigation_home, activity.destination())
        assertEquals(false, activity.homeViewModel().shouldShowModalNotifications.value)
    }

    @Test
    fun afterAgreeingAGuestIsOfferedTheClubWhoseSignInRefreshesTheMemberScreens() {
        val (activity, device) = launch(signedIn = false, termsAgreed = false)
        device.followLink("同意する")
        device.settle()
        // A guest who has just agreed is sent to the club suggestion.
        assertEquals(R.id.navigation_link_club_suggest, activity.destination())

        device.tap("button_club_login")
        // Waits until the auth screen's WebView has loaded a URL, so the link below can be
        // followed.
        device.settleUntil { activity.findViewById<WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(R.id.navigation_colonel_club_auth, activity.destination())
        device.followLink("ログインする")
        device.settleUntil { activity.destination() == R.id.navigation_home }
        assertEquals(R.id.navigation_home, activity.destination())
        // Both flags are read from the store scoped to app_nav_graph, so they belong to the
        // instances the member page and my-menu screens use.
        val graph = ViewModelProvider(activity.navController().getViewModelStoreOwner(R.id.app_nav_graph))
        assertTrue(graph[MemberPageViewModel::class.java].shouldRefresh)
        assertTrue(graph[MyMenuViewModel::class.java].shouldRefresh)
    }

    @Test
    fun anUnlinkedMemberIsSuggestedTheClubOnceAWhileAndItsLinkOpensTheLandingPage() {
        // A null colonel_club_user_id leaves the member unlinked.
        stub.member.account["colonel_club_user_id"] = null
        val (activity, device) = launch(signedIn = true, termsAgreed = true)
        // device.view throws while the button is absent, so runCatching turns its absence into a
        // false check.
        device.settleUntil { runCatching { device.view("link_club_button") }.isSuccess }
        assertEquals(R.id.navigation_home, activity.destination())
        device.tap("link_club_button")
        device.settle()
        assertEquals(R.id.navigation_link_club_suggest, activity.destination())

        // Shown today: the next start within the member's interval doesn't suggest it again.
        activity.finish()
        // The second launch builds a new activity on the same preferences the first one wrote.
        val (next, _) = launch(signedIn = true, termsAgreed = true)
        assertEquals(R.id.navigation_home, next.destination())
        // An empty child fragment manager under the single fragment in the nav host means no
        // suggestion is open over home.
        assertTrue(next.navHost().childFragmentManager.fragments.single().childFragmentManager.fragments.isEmpty())
    }
}
