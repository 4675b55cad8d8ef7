/*
 * Drives MainActivity's coupon tab under Robolectric against a local BackendStub. It checks what
 * the tab lists, what the app writes to its SQLite database and what the server records. launch
 * starts the stub and hands its base URL to ApiSettings before the activity is built, then skips
 * the login. openCouponTab and showPage reach a page, and the page helpers read the ViewPager2
 * page in view, so they give the wanted list only after that tab has been selected and settled.
 * rows queries the app's database file directly to see what the app stored.
 */
package jp.co.cymero.ui.coupon

import android.Manifest
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import api.ApiSettings
import backend.BackendStub
import com.google.android.material.tabs.TabLayout
import jp.co.cymero.ui.MainActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import start.Device
import start.agreeToTerms

@RunWith(RobolectricTestRunner::class)
class CouponTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var stub: BackendStub
    private lateinit var device: Device

    @Before
    fun launch() {
        // The stub is started and its base URL handed to ApiSettings before the activity is built,
        // so the app's first loads already go to it.
        stub = BackendStub.start()
        ApiSettings.setBaseUrl(app, stub.baseUrl)
        // The permissions are granted and the terms agreed before launch, so the app finds both
        // already done when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        agreeToTerms(app)
        device = Device(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        device.settle()
        device.tap("button_skip_login")
        device.settle()
    }

    private fun openCouponTab() {
        device.tap("navigation_coupon")
        device.settle()
        // The helper returns only once the first page lists coupons, so every test starts after
        // the first load has finished.
        device.await { assertTrue(listedTitles().isNotEmpty()) }
    }

    @After
    fun stop() = stub.stop()

    /**
     * Each call opens app.db read-only and closes both the database and the cursor through use.
     * Each row is a list of its columns read with getString, so a NULL column stays null. For
     * example, SELECT coupon_id FROM cart_entry with one cart entry gives [["c-001"]].
     */
    private fun rows(sql: String, vararg args: String): List<List<String?>> =
        SQLiteDatabase.openDatabase(app.getDatabasePath("app.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, args).use { c -> List(c.count) { c.moveToPosition(it); List(c.columnCount) { i -> c.getString(i) } } }
        }

    /** Taps the tab named [category], as a user does. */
    private fun showPage(category: String) {
        // Selects the tab by its text, then waits for the new page's list to fill.
        device.press(category)
        device.settle()
        device.await { assertTrue(listedTitles().isNotEmpty()) }
    }

    private fun text(id: String) = (device.view(id) as TextView).text.toString()

    /** The coupon list of the page shown. */
    private fun pageList(): RecyclerView {
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. The holder at
        // currentItem is the page shown, and !! fails when that page is not laid out yet.
        val pager = device.view("view_pager") as ViewPager2
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        return page.findViewById(R.id.recycler_view)
    }

    /**
     * The titles come from the adapter's currentList, so they include rows not yet scrolled into
     * view.
     */
    private fun listedTitles() = (pageList().adapter as CouponListAdapter).currentList.map { it.title }

    /** The add button of the listed coupon titled [title], scrolled into view. */
    private fun addButtonOf(title: String): TextView {
        val list = pageList()
        // The index in currentList is the same adapter position used for the holder lookup below.
        val position = listedTitles().indexOf(title)
        // The row is scrolled in and settled first because findViewHolderForAdapterPosition only
        // finds rows that are bound.
        list.scrollToPosition(position)
        device.settle()
        return (list.findViewHolderForAdapterPosition(position) as CouponListAdapter.ViewHolder).binding.addButton
    }

    @Test
    fun listsTheServersCouponsUnderTheirCategoriesLeavingOutExpiredAndUsedOnes() {
        openCouponTab()
        val tabs = device.view("tab_layout") as TabLayout
        // The tab titles are read from the TabLayout itself and compared in order.
        assertEquals(listOf("おすすめ", "セット", "会員限定"), List(tabs.tabCount) { tabs.getTabAt(it)!!.text.toString() })
        // The expired coupon and the used one-time coupon are left out.
        device.await { assertEquals(listOf("フライドチキン 2ピース", "ポテトセット"), listedTitles()) }
        showPage("セット")
        // The potato set shows under both the first tab and this one.
        device.await { assertEquals(listOf("ポテトセット", "ご来店感謝セット"), listedTitles()) }
        // Gift coupons come first, then the club's.
        showPage("会員限定")
        device.await { assertEquals(listOf("ギフトチキン", "会員限定 ビスケット"), listedTitles()) }
    }

    @Test
    fun theErrorViewsRetryListsTheCouponsOnceTheServerAnswersAgain() {
        // With coupons.down set, the first coupon load fails and the error view shows. Clearing
        // the flag before the retry lets the second load succeed.
        stub.coupons.down = true
        device.tap("navigation_coupon")
        device.settle()
        device.await { assertTrue(device.view("error_view").isShown) }
        stub.coupons.down = false
        device.tap("button_retry")
        device.settle()
        device.await { assertEquals(listOf("フライドチキン 2ピース", "ポテトセット"), listedTitles()) }
    }

    @Test
    fun addingACouponPutsItInTheCartAndRemovingTakesItOut() {
        openCouponTab()
        device.await { assertEquals("カートに入れる", text("add_button")) }
        device.tap("add_button")
        device.settle()
        // One add sets the count to 1 and stores a single cart_entry row, c-001.
        device.await { assertEquals("1", text("count")) }
        assertTrue(device.visibleViews().contains("TextView #title \"フライドチキン 2ピース\""))
        assertEquals(listOf("c-001"), rows("SELECT coupon_id FROM cart_entry").map { it[0] })
        // The add plays the success video, the layout's raw resource.
        val video = shadowOf(device.view("video_view") as VideoView)
        // The expected URI is built from the package name and the coupon_added raw resource id.
        // The START state shows that the video was started, not only set.
        assertEquals("android.resource://${app.packageName}/${R.raw.coupon_added}", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)

        device.await { assertEquals("閉じる", text("toggle_label")) }
        // Tapping header flips toggle_label, and the add button now offers removal. The second tap
        // must leave cart_entry empty and bring back the add label.
        device.tap("header")
        device.settle()
        device.await { assertEquals("開く", text("toggle_label")) }
        assertEquals("カートから外す", text("add_button"))
        device.tap("add_button")
        device.settle()
        device.await { assertTrue(rows("SELECT coupon_id FROM cart_entry").isEmpty()) }
        device.await { assertEquals("カートに入れる", text("add_button")) }
    }

    @Test
    fun aOneTimeCouponIsUsedAtTheServerAndKeepsItsValidityInTheCart() {
        openCouponTab()
        showPage("セット")
        // performClick returns true only when a click listener ran, so this assert also checks
        // that the bound button is wired.
        assertTrue(addButtonOf("ご来店感謝セット").performClick())
        device.settle()
        // The server must have recorded exactly one use, keyed by c-003.
        device.await { assertEquals(listOf("c-003"), stub.coupons.uses().keys.toList()) }
        // await returns its block's value, here the single cart row, which is destructured into
        // entry.
        val (entry) = device.await { rows("SELECT coupon_id, expires_at FROM cart_entry").also { assertEquals(1, it.size) } }
        assertEquals("c-003", entry[0])
        assertTrue("no expiry kept", entry[1] != null)
    }

    @Test
    fun aCouponUsedUpElsewhereIsRefusedWithTheExpiredMessageAndStaysOutOfTheCart() {
        openCouponTab()
        // Another device uses the one-time coupon after this list was loaded.
        OkHttpClient().newCall(
            Request.Builder().url(stub.baseUrl + "consols/coupons/use")
                .post("{\"coupon_id\":\"c-003\"}".toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        showPage("セット")
        assertTrue(addButtonOf("ご来店感謝セット").performClick())
        device.settle()
        // The refusal is checked in two ways: the message text of the latest dialog and the
        // still-empty cart.
        val dialog = device.await { ShadowDialog.getLatestDialog().also { assertTrue(it != null) } }
        assertEquals("このクーポンは有効期限が切れています。", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(rows("SELECT coupon_id FROM cart_entry").isEmpty())
    }

    @Test
    fun receivingAGiftCouponStoresItsUrl() {
        openCouponTab()
        showPage("会員限定")
        assertEquals("ギフトを受け取る", text("add_button"))
        device.tap("add_button")
        device.settle()
        // The gift row holds the coupon id and a URL under the stub's gift/c-004/ path. The URL is
        // also the assertion message, so a failure prints it.
        val (gift) = device.await { rows("SELECT coupon_id, url FROM sb_gift_url").also { assertEquals(1, it.size) } }
        assertEquals("c-004", gift[0])
        assertTrue(gift[1], gift[1]!!.startsWith(stub.baseUrl + "gift/c-004/"))
        // After the gift is received, the same button offers the cart add.
        device.await { assertEquals("カートに入れる", text("add_button")) }
    }
}
