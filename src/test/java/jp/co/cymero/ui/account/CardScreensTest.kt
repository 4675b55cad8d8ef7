/*
 * Drives the card link, details and unlink screens of MainActivity against a BackendStub whose
 * member account map holds the card numbers. openMainScreen starts the stub, points ApiSettings at
 * it, grants permissions and agrees to the terms, so the launch shows only the login-method
 * screen, which it then skips. Each test navigates straight to a card destination. Results are
 * checked in the stub's account map, in the current destination, and either in refresh flags on
 * view models scoped to app_nav_graph or in fragment results gathered by resultsUnder.
 */
package jp.co.cymero.ui.account

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Device
import start.agreeToTerms

@RunWith(RobolectricTestRunner::class)
class CardScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var stub: BackendStub
    private lateinit var activity: MainActivity
    private lateinit var device: Device

    @Before
    fun openMainScreen() {
        stub = BackendStub.start()
        ApiSettings.setBaseUrl(app, stub.baseUrl)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        agreeToTerms(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        device = Device(activity)
        device.settle()
        device.tap("button_skip_login")
        device.settle()
    }

    @After
    fun stop() = stub.stop()

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun currentDestination() = navHost.navController.currentDestination?.id

    private fun open(destination: Int, args: Bundle? = null) {
        navHost.navController.navigate(destination, args)
        device.settle()
        // open fails the test at once if navigation lands elsewhere. Tests that expect a redirect
        // call navigate directly instead.
        assertEquals(destination, currentDestination())
    }

    private fun text(id: String) = (device.view(id) as TextView).text.toString()

    /**
     * Looks the id up by name and gives false for a view that is absent or not shown, so it can
     * check error views that may not exist.
     */
    private fun shown(id: String) = activity.findViewById<View>(activity.resources.getIdentifier(id, "id", activity.packageName))?.isShown == true

    /**
     * Settles first so the dialog exists, presses the latest AlertDialog's positive button, then
     * settles so the confirmed action completes.
     */
    private fun confirm() {
        device.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle()
    }

    /** The results the screen reports under [key] to the screens' fragment manager, in order. */
    private fun resultsUnder(key: String): List<Bundle> = ArrayList<Bundle>().also { results ->
        navHost.childFragmentManager.setFragmentResultListener(key, activity) { _, bundle -> results += bundle }
    }

    /**
     * Taking the view models from the app_nav_graph back-stack entry gives the same instances the
     * screens share, as long as that graph stays on the back stack.
     */
    private inline fun <reified T : androidx.lifecycle.ViewModel> appGraphViewModel(): T =
        ViewModelProvider(navHost.navController.getBackStackEntry(R.id.app_nav_graph))[T::class.java]

    @Test
    fun aValidIdAndPinLinkTheCardAndTheDetailsShowItsBalance() {
        open(R.id.navigation_kfc_card_link)
        // The 15-digit id shows card_id_error and keeps link_button disabled. The 16-digit id
        // typed next clears both.
        device.type("edit_text_id", "601234567890123")
        device.type("edit_text_pin", "1234")
        assertTrue(shown("card_id_error"))
        assertFalse(device.view("link_button").isEnabled)

        device.type("edit_text_id", "6012345678901234")
        assertFalse(shown("card_id_error"))
        device.tap("link_button")
        device.settle()
        // A successful link writes the number into the stub's account and returns to home. It also
        // flags my-menu for refresh and the member page as refreshing.
        assertEquals("6012345678901234", stub.member.account["kfccard_no"])
        assertEquals(R.id.navigation_home, currentDestination())
        assertTrue(appGraphViewModel<MyMenuViewModel>().shouldRefresh)
        assertTrue(appGraphViewModel<MemberPageViewModel>().isRefreshing)

        open(R.id.navigation_kfc_card_details)
        assertEquals("残高 3,500円", text("balance_text"))
        assertEquals("有効期限 2029-03-31", text("expiration_text"))
        assertFalse(shown("error_text"))
    }

    @Test
    fun aWrongPinShowsTheError() {
        open(R.id.navigation_kfc_card_link)
        assertFalse(shown("link_error_text"))
        device.type("edit_text_id", "6012345678901234")
        // The stub refuses 9999 where 1234 linked. The screen stays put and no number is stored.
        device.type("edit_text_pin", "9999")
        device.tap("link_button")
        device.settle()
        assertTrue(shown("link_error_text"))
        assertEquals(R.id.navigation_kfc_card_link, currentDestination())
        assertNull(stub.member.account["kfccard_no"])
    }

    @Test
    fun unlinkingRemovesTheCardAndDetailsOfNoCardGoBack() {
        // Seeding a number makes the stub report a card, whose balance differs from the first
        // test's card.
        stub.member.account["kfccard_no"] = "6012345678905678"
        open(R.id.navigation_kfc_card_details)
        assertEquals("残高 120円", text("balance_text"))

        device.tap("unlinked_button")
        confirm()
        assertNull(stub.member.account["kfccard_no"])
        assertEquals(R.id.navigation_home, currentDestination())
        assertTrue(appGraphViewModel<MyMenuViewModel>().shouldRefresh)

        // Details with no card linked send the user back to home, hence navigate without open's
        // destination check.
        navHost.navController.navigate(R.id.navigation_kfc_card_details)
        device.settle()
        assertEquals(R.id.navigation_home, currentDestination())
    }

    @Test
    fun thePontaRedirectWithACodeLinksTheCardAndReportsIt() {
        // With ponta_no cleared, the link screen loads the stub's authorize page in its web view.
        stub.member.account["ponta_no"] = null
        val results = resultsUnder("my_menu_ponta_card_link_request_key")
        // resultKey names the key the screen reports under. The listener from resultsUnder is
        // registered before navigating, so no result is missed.
        open(R.id.navigation_ponta_card_link, bundleOf("resultKey" to "my_menu_ponta_card_link_request_key"))
        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(stub.baseUrl + "ponta/oauth/authorize"))
        assertEquals("Pontaカード", (device.view("toolbar") as Toolbar).title)

        // Approving on the authorize page stores the number in the stub and reports true under
        // was_ponta_card_linking_successful_key.
        device.followLink("連携する")
        device.settle()
        assertEquals("9400987654321098", stub.member.account["ponta_no"])
        assertEquals(listOf(true), results.map { it.getBoolean("was_ponta_card_linking_successful_key") })
        assertEquals(R.id.navigation_home, currentDestination())

        // A redirect without a code leaves without a result.
        open(R.id.navigation_ponta_card_link, bundleOf("resultKey" to "my_menu_ponta_card_link_request_key"))
        device.followLink("キャンセル")
        device.settle()
        assertEquals(R.id.navigation_home, currentDestination())
        assertEquals(1, results.size)
    }

    @Test
    fun unlinkingThePontaCardReportsItAndAMissingCardReportsUnlinked() {
        val results = resultsUnder("member_page_ponta_card_details_request_key")
        open(R.id.navigation_ponta_card_details, bundleOf("resultKey" to "member_page_ponta_card_details_request_key"))
        assertEquals("9400123456789012", text("card_number"))

        device.tap("unlink_button")
        confirm()
        assertNull(stub.member.account["ponta_no"])
        // The details screen reports false while the card is present and true once it is unlinked.
        // Reopening it with no card adds another true and goes back to home.
        assertEquals(listOf(false, true), results.map { it.getBoolean("was_ponta_card_unlinked") })
        assertEquals(R.id.navigation_home, currentDestination())

        navHost.navController.navigate(R.id.navigation_ponta_card_details, bundleOf("resultKey" to "member_page_ponta_card_details_request_key"))
        device.settle()
        assertEquals(listOf(false, true, true), results.map { it.getBoolean("was_ponta_card_unlinked") })
        assertEquals(R.id.navigation_home, currentDestination())
    }
}
