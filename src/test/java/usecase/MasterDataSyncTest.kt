/*
 * Checks how the app syncs master data at launch against the in-memory backend stub. Each test
 * launches MainActivity and settles it so that the sync finishes. It then inspects what the app
 * kept, through the whitelist view model or the dialog it showed, along with the requests the stub
 * recorded. A stub is started for each test instance, and the base URL points at it before any
 * launch; the stub is stopped after each test.
 */
package usecase

import android.app.Application
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import jp.co.cymero.ui.MainActivity
import jp.co.cymero.ui.webview.WhitelistViewModel
import jp.dreambrain.adiorama.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.Device

@RunWith(RobolectricTestRunner::class)
class MasterDataSyncTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The base URL is set here, before launch() builds an activity, so the launch's requests reach
     * this stub.
     */
    private val stub = BackendStub.start().also { ApiSettings.setBaseUrl(app, it.baseUrl) }

    @After
    fun stop() = stub.stop()

    /** Launches the app and lets the launch (and so its sync) run to its end. */
    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Device(activity).settle()
        return activity
    }

    private fun MainActivity.allows(host: String) =
        ViewModelProvider(this)[WhitelistViewModel::class.java].isDomainAllowed(host)

    @Test
    fun theLaunchStoresTheServersWhitelistAndFetchesOnlyFamiliesWhoseVersionChanged() {
        val first = launch()
        assertTrue(first.allows("www.restaurant.example"))
        assertFalse(first.allows("other.example"))
        assertTrue("GET cms/whitelist" in stub.received)

        // Unchanged versions: the versions are fetched and nothing else.
        stub.received.clear()
        launch()
        // The stored versions now equal the server's, so only the version list is requested;
        // received was cleared just before, so the first launch's requests don't count.
        assertEquals(listOf("GET cms/master_version"), stub.received.toList())

        // A newly published whitelist replaces the stored one; the other families stay.
        stub.received.clear()
        // After this publish, the whitelist family's version differs from the stored one, so the
        // next launch fetches only that family again.
        stub.master.publish("whitelist", mapOf("whitelist" to listOf("new.restaurant.example")))
        val third = launch()
        assertTrue(third.allows("new.restaurant.example"))
        assertFalse(third.allows("www.restaurant.example"))
        assertEquals(listOf("GET cms/master_version", "GET cms/whitelist"), stub.received.toList())
    }

    @Test
    fun viewModesTheAppCannotReadShowTheViewModeErrorWhoseOkClosesTheApp() {
        stub.master.publish("view_mode", mapOf("modes" to listOf(mapOf("id" to "vm-9", "name" to "unknown",
            "starts_at" to "2024-01-01T00:00:00+09:00", "ends_at" to "2099-12-31T23:59:59+09:00"))))
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.message_error_viewmode_description),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Settling after the click lets the button's handler run before isFinishing is checked.
        Device(activity).settle()
        assertTrue(activity.isFinishing)
    }
}
