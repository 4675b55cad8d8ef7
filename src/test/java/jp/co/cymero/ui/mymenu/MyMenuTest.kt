/*
 * Drives the app's main activity under Robolectric against a stub backend and checks the rows the
 * my-menu tab shows, first as a guest or a signed-in member, then after signing in, unlinking a
 * card, and linking or unlinking through an external login result. Each test gets a fresh stub and
 * activity from launch. Every action goes through step, so the app settles before the next action
 * or check. rows flattens the list into strings that are compared with expected lists, and the
 * stub's recorded requests and member account confirm what reached the server.
 */
package jp.co.cymero.ui.mymenu

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import jp.co.cymero.ui.MainActivity
import jp.dreambrain.adiorama.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Device
import start.agreeToTerms

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MyMenuTest {
    /**
     * The application context is shared by setup: the stub URL, the permissions and the terms are
     * all applied to it before the activity exists.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var stub: BackendStub
    private lateinit var activity: MainActivity
    private lateinit var device: Device

    @Before
    fun launch() {
        stub = BackendStub.start()
        // The stub is started first, and its base URL is written into the app's settings before
        // the activity is built, so the activity's first requests go to it.
        ApiSettings.setBaseUrl(app, stub.baseUrl)
        // These permissions are granted before launch, so the activity starts with them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        agreeToTerms(app)
        // setup() takes the activity through creation to a resumed, visible state; settle then
        // lets its startup work finish before any test step runs.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        device = Device(activity).also { it.settle() }
    }

    @After
    fun stop() = stub.stop()

    /**
     * Runs one action with the Device as receiver and then settles, so the next step or assertion
     * sees the screen after the app has gone quiet.
     */
    private fun step(action: Device.() -> Unit) {
        device.action()
        device.settle()
    }

    /**
     * A guest skips the login, while a member logs in through the web page's link; either way the
     * my-menu tab is opened last.
     */
    private fun openMyMenu(signIn: Boolean) {
        if (signIn) {
            step { tap("button_login") }
            step { followLink("ログインする") }
            // The member's pending notices come first, one by one; each is closed.
            while (device.visibleViews().contains("#button_negative")) step { tap("button_negative") }
        } else {
            step { tap("button_skip_login") }
        }
        step { tap("navigation_my_menu") }
    }

    /** The menu's rows as "title" or "title: value". */
    private fun rows(): List<String> {
        // Only rows currently attached to the list are read, not every adapter item. A child
        // without a title view is dropped, and an empty value counts as none: title お知らせ with
        // value 3 gives "お知らせ: 3", while an empty value gives the title alone.
        val list = device.view("recycler_view") as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
            val title = row.findViewById<TextView>(R.id.title)?.text ?: return@mapNotNull null
            val value = row.findViewById<TextView>(R.id.value)?.text?.takeIf { it.isNotEmpty() }
            if (value == null) "$title" else "$title: $value"
        }
    }

    /**
     * first throws if no row starts with this title, so a missing row fails the test.
     */
    private fun line() = rows().first { it.startsWith("LINE連携") }

    /**
     * Clicks the attached row whose title equals the given text exactly; first throws when no row
     * matches.
     */
    private fun tapRow(title: String) = step {
        val list = view("recycler_view") as RecyclerView
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text == title }.performClick()
    }

    @Test
    fun aGuestIsOfferedTheSignIn() {
        openMyMenu(signIn = false)
        assertEquals(listOf("ログイン・会員情報の引き継ぎ", "お知らせ: 3", "バージョン: 1.0.0"), rows())
    }

    @Test
    fun aSignedInMemberSeesTheAccountFromTheServer() {
        openMyMenu(signIn = true)
        assertEquals(
            listOf(
                "会員情報", "会員番号: M0001208", "プリペイドカード: 未連携", "Pontaカード: 連携済み",
                "LINE連携: 未連携", "お知らせ: 3", "ログアウト", "バージョン: 1.0.0",
            ),
            rows(),
        )
    }

    @Test
    fun signingInFromTheLoginOrRestoreScreenRefreshesTheMenu() {
        openMyMenu(signIn = false)
        step { tap("my_menu_login_or_restore") }
        step { tap("login_button") }
        step { followLink("ログインする") }
        // The sign-in and the login-or-restore screen are gone; the menu is the member's now.
        assertEquals("会員番号: M0001208", rows()[1])
    }

    @Test
    fun unlinkingACardFromTheMenuRefreshesIt() {
        openMyMenu(signIn = true)
        tapRow("Pontaカード")
        step { tap("unlink_button") }
        // Presses the positive button of the newest dialog, which is the confirmation that the
        // unlink button opened.
        step { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        assertEquals("Pontaカード: 未連携", rows().first { it.startsWith("Pontaカード") })
    }

    @Test
    fun linkingThenUnlinkingLineChangesTheItem() {
        openMyMenu(signIn = true)
        // Taps the first shown view with this id; here that starts the external login as an
        // activity for result.
        step { tap("my_menu_normal") }
        // LINE's sign-in answers the login with the member's ID token.
        val login = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.linecorp.linesdk.auth.LOGIN", login.action)
        // Delivers a successful result carrying an id_token extra back to the activity, as the
        // login would return it.
        step { shadowOf(activity).receiveResult(login, Activity.RESULT_OK, Intent().putExtra("id_token", "token-1")) }
        assertEquals("LINE連携: 連携済み", line())
        // The stub's member account now holds a user id, which shows the link reached the server.
        assertNotNull(stub.member.account["line_user_id"])

        // Unlinking asks first; closing the dialog keeps the link.
        step { tap("my_menu_normal") }
        // The negative button dismisses the prompt without sending the unlink.
        step { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick() }
        assertEquals("LINE連携: 連携済み", line())
        step { tap("my_menu_normal") }
        step { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        assertEquals("LINE連携: 未連携", line())
        assertNull(stub.member.account["line_user_id"])
    }

    @Test
    fun aCancelledLineLoginLinksNothing() {
        openMyMenu(signIn = true)
        step { tap("my_menu_normal") }
        val login = shadowOf(activity).nextStartedActivityForResult.intent
        // A cancelled result arrives with no data intent.
        step { shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null) }
        assertEquals("LINE連携: 未連携", line())
        // The stub recorded no request starting with POST consols/line, so no link request was
        // sent.
        assertEquals(0, stub.received.count { it.startsWith("POST consols/line") })
    }
}
