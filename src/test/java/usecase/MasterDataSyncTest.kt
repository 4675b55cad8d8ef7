package usecase

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import java.time.Duration
import jp.co.cymero.ui.MainActivity
import jp.co.cymero.ui.webview.WhitelistViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MasterDataSyncTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = BackendStub.start().also { ApiSettings.setBaseUrl(app, it.baseUrl) }

    @After
    fun stop() = stub.stop()

    /** Launches the app and lets the launch (and its sync) run until [done] holds. */
    private fun launch(done: (MainActivity) -> Boolean): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(200) {
            if (done(activity)) return activity
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        error("the launch did not finish")
    }

    private fun MainActivity.allows(host: String) =
        ViewModelProvider(this)[WhitelistViewModel::class.java].isDomainAllowed(host)

    @Test
    fun theLaunchStoresTheServersWhitelistAndFetchesOnlyFamiliesWhoseVersionChanged() {
        val first = launch { it.allows("www.restaurant.example") }
        assertFalse(first.allows("other.example"))
        assertEquals(listOf("GET cms/master_version", "GET cms/whitelist"), stub.received.toList())

        // Unchanged versions: the versions are fetched and nothing else.
        stub.received.clear()
        launch { stub.received.isNotEmpty() }
        Thread.sleep(200)
        assertEquals(listOf("GET cms/master_version"), stub.received.toList())

        // A newly published whitelist replaces the stored one.
        stub.master.publish("whitelist", mapOf("whitelist" to listOf("new.restaurant.example")))
        val third = launch { it.allows("new.restaurant.example") }
        assertFalse(third.allows("www.restaurant.example"))
    }
}
