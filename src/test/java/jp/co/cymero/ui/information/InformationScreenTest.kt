/*
 * Opens MainActivity's information screen from deep links under Robolectric and checks the notices
 * list against a BackendStub, the campaign tab and its content card handling. backend starts, and
 * its base URL is set, when the test instance is built. open launches the activity with the link
 * as intent data, keeps its controller and skips the login. rows reads the list's laid-out rows as
 * pairs of title and unread mark. The campaign test hands content cards to the app's
 * ContentCardsSubscriber and to a copy of CustomContentCardUpdateHandler restored from a Parcel,
 * checking that both make cards undismissible.
 */
package jp.co.cymero.ui.information

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import api.ApiSettings
import backend.BackendStub
import com.google.android.material.tabs.TabLayout
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import contentcards.ContentCardsSubscriber
import java.io.IOException
import jp.co.cymero.ui.MainActivity
import jp.co.cymero.ui.braze.CustomContentCardUpdateHandler
import jp.dreambrain.adiorama.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.Device
import start.textCard

@RunWith(RobolectricTestRunner::class)
class InformationScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set in the initializer, so the base URL is in place before any test builds the activity.
     */
    private val backend = BackendStub.start().also { ApiSettings.setBaseUrl(app, it.baseUrl) }
    private lateinit var activityController: ActivityController<MainActivity>

    @After
    fun stop() = backend.stop()

    /** Opens the information screen as a link from outside does, past the first start's login step. */
    private fun open(link: String): Pair<MainActivity, Device> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent(app, MainActivity::class.java).setData(Uri.parse(link))
        // The controller is kept so linkWithANoticeIdOpensThatNoticeAtOnce can recreate this
        // activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).also { activityController = it }.setup().get()
        val device = Device(activity).also { it.settle() }
        device.tap("button_skip_login")
        device.settle()
        return activity to device
    }

    private fun MainActivity.navController() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * single throws unless the nav host holds exactly one InformationMainFragment.
     */
    private fun MainActivity.informationMain() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<InformationMainFragment>().single()

    /** The notices list's rows: title to whether the unread mark shows. */
    private fun Device.rows(): List<Pair<String, Boolean>> {
        // Only the list's attached children are read, so rows that are not laid out are not
        // counted.
        val list = view("information_list") as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.title).text.toString() to it.findViewById<View>(R.id.unread_mark).isShown
        }
    }

    @Test
    fun noticesTabListsTheServersNoticesMarksTheUnreadAndATapReadsOne() {
        val (activity, device) = open("adiorama://information")
        assertEquals(R.id.navigation_information, activity.navController().currentDestination?.id)
        // The notices in their period, newest first, all unread.
        assertEquals(
            listOf("年末年始の営業時間のお知らせ" to true, "アプリをアップデートしました" to true, "会員ランクの特典が変わります" to true),
            device.rows(),
        )
        // The first tab's badge is visible while notices are unread.
        assertTrue((device.view("tab_layout") as TabLayout).getTabAt(0)!!.badge!!.isVisible)

        // The first notice shows its text page in the app's web view.
        device.tap("information_item")
        device.settle()
        val controller = activity.navController()
        assertEquals(R.id.navigation_web_view, controller.currentDestination?.id)
        // The web view is given the notice's page under the backend's base URL, for notice 1001.
        assertEquals("${backend.baseUrl}information/1001", controller.currentBackStackEntry?.arguments?.getString("url"))
        // popBackStack returns to the list before the third row is clicked.
        controller.popBackStack()
        device.settle()

        // The third notice opens its page in the browser. Both are read from then on.
        (device.view("information_list") as RecyclerView).getChildAt(2).performClick()
        device.settle()
        // This browser intent is taken from the activity's shadow.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://club.restaurant.example/", browser.dataString)
        // The first and third notices now show as read, and the second is still unread.
        assertEquals(
            listOf("年末年始の営業時間のお知らせ" to false, "アプリをアップデートしました" to true, "会員ランクの特典が変わります" to false),
            device.rows(),
        )
    }

    @Test
    fun linkWithANoticeIdOpensThatNoticeAtOnce() {
        // The informationId query parameter opens that notice's page at once, with no tap.
        val (activity, _) = open("adiorama://information?informationId=1002")
        val controller = activity.navController()
        assertEquals(R.id.navigation_web_view, controller.currentDestination?.id)
        assertEquals("${backend.baseUrl}information/1002", controller.currentBackStackEntry?.arguments?.getString("url"))

        // Back from the notice after the activity is recreated, the list stays.
        activityController.recreate()
        val recreated = activityController.get()
        Device(recreated).settle()
        recreated.navController().popBackStack()
        Device(recreated).settle()
        // Popping back from the notice lands on the list destination.
        assertEquals(R.id.navigation_information, recreated.navController().currentDestination?.id)
    }

    @Test
    fun aFailedLoadIsReportedOnceAndRetryLoadsAgain() {
        // With the backend stopped, the first load fails.
        backend.stop()
        val (activity, device) = open("adiorama://information")
        val viewModel = activity.informationMain().informationViewModel
        val errors = ArrayList<Throwable>()
        // getContentIfNotHandled hands each event's content out once, so each failure adds to
        // errors at most once however often the observer runs.
        viewModel.errorEvent.observeForever { event -> event.getContentIfNotHandled()?.let { errors += it.error } }
        assertEquals(emptyList<Pair<String, Boolean>>(), device.rows())

        // A second stub is started for the retry and stopped in finally even when an assertion
        // fails. Its base URL replaces the stopped one's.
        val restarted = BackendStub.start()
        try {
            ApiSettings.setBaseUrl(app, restarted.baseUrl)
            viewModel.retry()
            device.settle()
            assertEquals(3, device.rows().size)
            // Exactly one error was reported, an IOException, and the retry added none.
            assertTrue(errors.single() is IOException)
        } finally {
            restarted.stop()
        }
    }

    @Test
    fun campaignLinkOpensTheCampaignTabWhichShowsTheCardsItIsGiven() {
        val (activity, device) = open("adiorama://campaign")
        // The campaign link selects the pager's second page, index 1.
        assertEquals(1, (device.view("view_pager") as ViewPager2).currentItem)
        val main = activity.informationMain()

        // The card starts dismissible so the test can see the app clear the flag.
        val card = textCard("card-1", "冬のキャンペーン", "期間限定").apply { isDismissibleByUser = true }
        // Braze hands its subscriber the cards.
        ContentCardsSubscriber(main.informationViewModel.brazeManager)
            .trigger(ContentCardsUpdatedEvent(listOf(card), null, System.currentTimeMillis() / 1000, false))
        device.settle()

        val list = device.view("campaign_list") as RecyclerView
        assertEquals(1, list.adapter?.itemCount)
        assertEquals(true, device.visibleViews().contains("冬のキャンペーン"))
        // Handing the card over also cleared its isDismissibleByUser flag.
        assertEquals(false, card.isDismissibleByUser)

        // A copy of the handler restored from a parcel still keeps the cards from being dismissed.
        val parcel = Parcel.obtain()
        // Writes the handler, which wraps DefaultContentCardsUpdateHandler, to a Parcel and
        // rewinds to position 0, so the read below builds a separate instance from the parcel.
        parcel.writeParcelable(CustomContentCardUpdateHandler(DefaultContentCardsUpdateHandler()), 0)
        parcel.setDataPosition(0)
        val restored = parcel.readParcelable<IContentCardsUpdateHandler>(javaClass.classLoader)!!
        val later = textCard("card-2", "春のキャンペーン", "期間限定").apply { isDismissibleByUser = true }
        restored.handleCardUpdate(ContentCardsUpdatedEvent(listOf(later), null, System.currentTimeMillis() / 1000, false))
        // The restored handler clears the flag on a new card too.
        assertEquals(false, later.isDismissibleByUser)
    }
}
