/*
 * Checks MainActivity's member page tab under Robolectric with native graphics. It runs against a
 * BackendStub whose member account, mile records and page design each test can change. startServer
 * publishes a design valid for the current day, and openMemberTab launches, skips the login and
 * opens the tab. Later steps add mile records, change account fields or advance the main looper to
 * make the screen reload. drawGauge draws real frames so the gauge's transition finishes before
 * its values are read, and the plain page test decodes the drawn QR bitmap with ZXing.
 */
package jp.co.cymero.ui.memberpage

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.time.Duration
import java.time.LocalDate
import jp.co.cymero.ui.MainActivity
import jp.co.cymero.ui.widgets.MileGauge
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.Device
import start.agreeToTerms

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MemberPageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var stub: BackendStub
    private lateinit var activity: MainActivity
    private lateinit var device: Device

    @Before
    fun startServer() {
        stub = BackendStub.start()
        ApiSettings.setBaseUrl(app, stub.baseUrl)
        // Today's design, with one falling image.
        val today = LocalDate.now()
        // The design runs from midnight today to midnight tomorrow, so it is the current one on
        // the day the test runs.
        stub.master.publish("member_page_setting", mapOf("member_page_settings" to listOf(mapOf(
            "id" to "today", "starts_at" to "${today}T00:00:00", "ends_at" to "${today.plusDays(1)}T00:00:00",
            "background_image_url" to "images/member_bg.png", "foreground_image_urls" to listOf("images/falling_star.png"),
        ))))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        agreeToTerms(app)
    }

    private fun openMemberTab() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        device = Device(activity)
        device.settle()
        device.tap("button_skip_login")
        device.settle()
        device.tap("navigation_member_page")
        device.settle()
    }

    @After
    fun stop() = stub.stop()

    private fun text(id: String) = (device.view(id) as TextView).text.toString()

    private fun navController() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun navigate(destination: Int) {
        navController().navigate(destination)
        device.settle()
    }

    /** Draws frames (the gauge's transition moves on each) until the gauge stands at its goal. */
    private fun drawGauge(): MileGauge {
        val gauge = device.view("digital_card_gauge") as MileGauge
        // A 720 by 1280 ARGB bitmap gives the decor view a surface to draw into on each frame.
        val canvas = Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))
        repeat(60) {
            activity.window.decorView.draw(canvas)
            // Each frame sleeps 100 ms of real time and then runs the main looper's due tasks, so
            // 60 frames take about 6 s.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            // it > 2 makes at least four frames draw before progress may count as done. If the
            // goal is never reached, the gauge is returned as it stands after 60 frames.
            if (it > 2 && gauge.progress == gauge.goal) return gauge
        }
        return gauge
    }

    private fun addMiles(id: String, mile: Int, date: String) {
        // Each call appends one purchase record to the stub member's records, and its mile count
        // adds to the totals the page shows.
        stub.member.records += mapOf(
            "identifier" to id, "rule_code" to "purchase", "rule_name" to "ご購入", "mile" to mile, "type" to 1,
            "show" to 1, "issue_date" to date,
        )
    }

    @Test
    fun memberTabShowsTheServersCodeMilesAndRankAndTheGaugeFollowsThem() {
        openMemberTab()
        // The member code text is the membership id with the QR prefix.
        assertEquals("QR" + stub.member.account["membership_id"], text("member_code_text"))
        assertEquals("シルバー", text("rank_text"))
        // The remaining-miles text is the gold threshold minus the current miles: 3000 − 1450 =
        // 1,550.
        assertEquals("あと1,550マイルでゴールド", text("text_mile_to_go"))
        assertEquals("Pontaポイント 1,280P", text("ponta_balance_text"))
        var gauge = drawGauge()
        assertEquals(listOf(1000, 3000, 1450), listOf(gauge.min, gauge.max, gauge.current))
        // The asserted progress matches (current − min) / (max − min): (1450 − 1000) / (3000 −
        // 1000) = 0.225.
        assertEquals(0.225f, gauge.progress, 0.0001f)
        assertEquals("1,450", gauge.binding.mile.text.toString())

        // The design's image falls, at the size of the design's theme; the screen is at full brightness.
        val confetti = device.view("confetti_view") as ConfettiAnimationView
        // The expected width makes the same day check the app's theme choice depends on, so the
        // assert holds on any date.
        val christmas = LocalDate.now().let { it.monthValue == 12 && it.dayOfMonth == 25 }
        val size = app.resources.getDimensionPixelSize(
            if (christmas) R.dimen.default_falling_christmas_image_size else R.dimen.default_falling_image_size
        )
        assertEquals(listOf(size), confetti.animationImageList.map { it.width })
        // The member tab holds the window at full brightness.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, activity.window.attributes.screenBrightness)

        // New miles on the server show after the 30 s refresh: gold now, platinum next.
        addMiles("r-300", 2000, "2026-12-01")
        // idleFor moves the main looper's clock 30 s ahead, so the timed refresh runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        device.settle()
        assertEquals("ゴールド", text("rank_text"))
        // With 2000 more miles the current total is 3450, leaving 6000 − 3450 = 2,550 to platinum,
        // and progress is (3450 − 3000) / (6000 − 3000) = 0.15.
        assertEquals("あと2,550マイルでプラチナ", text("text_mile_to_go"))
        gauge = drawGauge()
        assertEquals(listOf(3000, 6000, 3450), listOf(gauge.min, gauge.max, gauge.current))
        assertEquals(0.15f, gauge.progress, 0.0001f)

        // Another tab gives the brightness back.
        device.tap("navigation_home")
        device.settle()
        // Leaving the tab resets brightness to the override-none value.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.window.attributes.screenBrightness)
    }

    @Test
    fun anotherScreensReloadFlagReloadsTheMemberPageOnItsReturn() {
        openMemberTab()
        // The view model is taken from the single MemberPageFragment and kept, so the flag set
        // while home shows reaches the instance the page reads on return.
        val viewModel = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<MemberPageFragment>().single().memberPageViewModel
        device.tap("navigation_home")
        device.settle()
        // 1450 + 5000 = 6450 miles passes the platinum threshold of 6000, so the rank becomes
        // platinum and the to-go text becomes the congratulations string.
        addMiles("r-301", 5000, "2026-12-02")
        viewModel.shouldRefresh = true
        device.tap("navigation_member_page")
        device.settle()
        assertEquals("プラチナ", text("rank_text"))
        assertEquals(activity.getString(R.string.message_congratulations_platinum), text("text_mile_to_go"))
        // The reload has finished by the time the page has settled.
        assertEquals(false, viewModel.isRefreshing)
    }

    @Test
    fun historySwitchesPeriods() {
        openMemberTab()
        device.tap("digital_card_gauge")
        device.settle()
        // Tapping the gauge opens the mileage panel, where this term's 1,450 and the cumulative
        // 1,950 come from the stub's records.
        assertTrue(text("mileage_panel").startsWith("シルバー\n今期 1,450マイル（累計 1,950マイル）"))
        val current = device.visibleViews()
        listOf("2026-11-28　ご購入　+270マイル", "2026-04-02　春のマイル2倍　+500マイル").forEach { assertTrue(it, it in current) }
        // A previous-period record must not show in the current period, and the current record
        // must not show after switching.
        assertTrue("2025-12-24" !in current)

        device.tap("period_previous")
        device.settle()
        val previous = device.visibleViews()
        assertTrue("2025-12-24　ご購入　+180マイル" in previous)
        assertTrue("2026-11-28" !in previous)
    }

    @Test
    fun rankingShowsTheMembersPlaceAmongTheServersEntriesAndItsHistory() {
        openMemberTab()
        device.tap("digital_card_gauge")
        device.settle()
        assertEquals("今月のランキング 4位　ランキングを見る", text("mileage_ranking_header"))
        device.tap("mileage_ranking_header")
        device.settle()
        // The monthly panel shows 4th of 6 with 270 miles, the same month total the history lists.
        assertEquals("月間ランキング\n4位（6人中）\n270マイル", text("ranking_panel"))
        val monthly = device.visibleViews()
        listOf("1位　M0000017　820マイル", "4位　M0001208　270マイル").forEach { assertTrue(it, it in monthly) }

        // The total tab is found by its tag, domain.RankingType.TOTAL, and clicked directly.
        device.view("ranking_tabs").findViewWithTag<TextView>(domain.RankingType.TOTAL).performClick()
        device.settle()
        // The total ranking places the member 3rd with the cumulative 1,950.
        assertEquals("累計ランキング\n3位（6人中）\n1,950マイル", text("ranking_panel"))

        (device.view("recycler_view") as RecyclerView).run { scrollToPosition(adapter!!.itemCount - 1) }
        device.settle()
        device.tap("ranking_history_button")
        device.settle()
        val history = device.visibleViews()
        // A month with no miles shows as out of the ranking with 0.
        listOf("2026年11月　4位　270マイル", "2026年10月　圏外　0マイル").forEach { assertTrue(it, it in history) }
        device.tap("button_confirm")
        device.settle()
        // Confirm closes the history, so its month rows are gone.
        assertTrue("2026年11月" !in device.visibleViews())
    }

    @Test
    fun aMenuThatNeedsALinkedAccountAsksToCheckTheAccountAndOpensOnceItIsLinked() {
        // With colonel_club_user_id null, the order history menu first asks for an account check.
        stub.member.account["colonel_club_user_id"] = null
        openMemberTab()
        device.tap("menu_order_history")
        device.settle()
        // The account is linked on the server before the dialog's positive button is pressed, and
        // the screen stays on the member page.
        stub.member.account["colonel_club_user_id"] = "cc-20481"
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle()
        assertEquals(R.id.navigation_member_page, navController().currentDestination?.id)

        device.tap("menu_order_history")
        device.settle()
        // Once linked, the same menu opens the order_history_url string in the web view.
        assertEquals(R.id.navigation_web_view, navController().currentDestination?.id)
        assertEquals(activity.getString(R.string.order_history_url), navController().currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun plainPageShowsTheQrCodeOfTheMemberCodeAndSwallowsBack() {
        openMemberTab()
        navigate(R.id.navigation_plain_member_page)
        val code = "QR" + stub.member.account["membership_id"]
        assertEquals(code, text("qr_code_text"))
        val bitmap = ((device.view("qr_code_image") as ImageView).drawable as BitmapDrawable).bitmap
        // Reads the drawn bitmap's pixels into an int array and decodes them with QRCodeReader, so
        // the check is on the image, not only the text.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val scanned = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(code, scanned.text)
        // The holder text is the bare membership id, without the QR prefix.
        assertEquals(stub.member.account["membership_id"], text("holder_text"))
        assertEquals("マイレージ会員番号 M0001208", text("mileage_id_text"))

        activity.onBackPressedDispatcher.onBackPressed()
        // Back leaves the plain page in place, so the code still shows.
        device.settle()
        assertEquals(code, text("qr_code_text"))
    }
}
