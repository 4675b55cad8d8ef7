/*
 * Checks a signed-in member's profile screens against a BackendStub whose profile map holds what
 * the server stores. openProfile signs in through button_login and the web sign-in link, closes
 * any notices, then opens the account entry from the my-menu tab. Each test edits through the
 * screens and then reads both the screen and stub.profile. step pairs every Device action with
 * settle, and the qualifiers fix the screen at 360 by 800 dp.
 */
package jp.co.cymero.ui.account.profile

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import jp.co.cymero.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.Device
import start.agreeToTerms

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ProfileTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var stub: BackendStub
    private lateinit var activity: MainActivity
    private lateinit var device: Device

    /** Signs in and opens the profile from the my-menu. */
    @Before
    fun openProfile() {
        stub = BackendStub.start()
        ApiSettings.setBaseUrl(app, stub.baseUrl)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        agreeToTerms(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        device = Device(activity).also { it.settle() }
        step { tap("button_login") }
        step { followLink("ログインする") }
        // The member's pending notices come first, one by one; each is closed.
        while (device.visibleViews().contains("#button_negative")) step { tap("button_negative") }
        step { tap("navigation_my_menu") }
        step { tap("my_menu_account") }
    }

    @After
    fun stop() = stub.stop()

    private fun step(action: Device.() -> Unit) {
        device.action()
        device.settle()
    }

    private fun text(id: String) = (device.view(id) as TextView).text.toString()

    /**
     * The casts are unchecked because the stub keeps the profile as untyped maps and lists.
     */
    @Suppress("UNCHECKED_CAST")
    private fun serverAnniversaries() = (stub.profile.profile["anniversaries"] as List<Map<String, Any?>>).map { it["name"] }

    @Suppress("UNCHECKED_CAST")
    private fun serverEmail() = (stub.profile.profile["emails"] as List<Map<String, Any?>>)[0]["email"]

    @Test
    fun anEditIsSavedToTheServerAndShownOnTheProfile() {
        assertEquals("チキン太郎", text("nickname"))
        step { tap("edit_profile_button") }
        step { type("edit_name", "チキン花子") }
        // Line breaks pasted at the end of the one-line name are taken out.
        step { type("edit_name", "チキン花子\n\n") }
        assertEquals("チキン花子", text("edit_name"))
        // The second_place fields fill the second anniversary slot. The member's existing
        // anniversary stays first, as the server list below shows.
        step { type("second_place_name", "誕生日") }
        step { type("second_place_date", "7/15") }
        step { tap("action_button") }

        assertEquals("チキン花子", stub.profile.profile["nickname"])
        assertEquals(listOf("結婚記念日", "誕生日"), serverAnniversaries())
        // Back on the profile, as the server has it now.
        assertEquals("チキン花子", text("nickname"))
        // visibleViews lists views as #id followed by their quoted text, which is how the new
        // anniversary row is found.
        assertTrue(device.visibleViews().contains("#anniversary_name \"誕生日\""))
    }

    @Test
    fun anAnniversaryWithoutAValidDateKeepsTheFormFromBeingSaved() {
        step { tap("edit_profile_button") }
        assertFalse("nothing changed yet", device.view("action_button").isEnabled)
        step { type("second_place_name", "誕生日") }
        // 13/40 is no valid month and day, so the error shows and the save stays disabled until a
        // valid date replaces it.
        step { type("second_place_date", "13/40") }
        assertEquals("日付は 月/日 で入力してください", text("second_place_error"))
        assertFalse(device.view("action_button").isEnabled)
        step { type("second_place_date", "7/15") }
        assertEquals("", text("second_place_error"))
        assertTrue(device.view("action_button").isEnabled)
    }

    @Test
    fun backWithChangesAsksAndDiscardsThem() {
        step { tap("edit_profile_button") }
        step { type("edit_name", "チキン花子") }
        step { activity.onBackPressedDispatcher.onBackPressed() }
        // Back with unsaved changes opens a dialog whose positive button discards them. Neither
        // the screen nor the server keeps the new name.
        step { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        assertEquals("チキン太郎", text("nickname"))
        assertEquals("チキン太郎", stub.profile.profile["nickname"])
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneChangesTheAddress() {
        step { tap("edit_email_button") }
        assertEquals("taro@example.com", text("current_email"))
        step { type("input_email_edit_text", "hanako@example.com") }
        step { tap("button_send") }
        // The stub records each code it sends by address, so the test can read the real one.
        val code = stub.profile.sentCodes.getValue("hanako@example.com")

        // Picks a code sure to differ from the sent one: 111111 if the real code is 000000,
        // otherwise 000000.
        step { type("input_auth_code_edit_text", if (code == "000000") "111111" else "000000") }
        step { tap("button_auth") }
        assertEquals("認証コードが正しくありません", text("input_auth_code_error_message"))
        // A refused code leaves the server address unchanged.
        assertEquals("taro@example.com", serverEmail())

        step { type("input_auth_code_edit_text", code) }
        step { tap("button_auth") }
        // The change is reported to the profile, which shows the new address.
        assertEquals("hanako@example.com", text("email"))
        assertEquals("hanako@example.com", serverEmail())
    }
}
