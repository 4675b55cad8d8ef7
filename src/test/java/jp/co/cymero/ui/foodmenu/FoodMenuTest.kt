/*
 * Checks MainActivity's food menu tab under Robolectric against a BackendStub: the categories and
 * banners shown, the pickup that replaces the slider banners, one category's menus, offline
 * handling and where links open. Tests find views with views, which walks the window's view tree
 * and keeps only shown views in tree order. They wait with settleUntil, which lets the app run a
 * bounded number of times and then fails. stub is a var started with the test instance, so a test
 * can stop it and start another, and stopStub stops whichever one stub holds last.
 */
package jp.co.cymero.ui.foodmenu

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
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
import org.robolectric.util.ReflectionHelpers
import start.Device
import start.agreeToTerms

@RunWith(RobolectricTestRunner::class)
class FoodMenuTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started when JUnit builds the test instance, before pointAtStub hands its base URL to
     * ApiSettings. It is reassigned in the offline test.
     */
    private var stub = BackendStub.start()
    private lateinit var activity: MainActivity
    private lateinit var device: Device

    @Before
    fun pointAtStub() {
        ApiSettings.setBaseUrl(app, stub.baseUrl)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        agreeToTerms(app)
    }

    @After
    fun stopStub() = stub.stop()

    /** Starts the app, skips the login and taps the menu tab. */
    private fun openMenuTab() {
        // activity is kept so views and the nav host can be reached from it later.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        device = Device(activity).also { it.settle() }
        device.tap("button_skip_login")
        device.settle()
        device.tap("navigation_food_menu")
        device.settle()
    }

    /**
     * Walks depth-first from the decor view. A view counts when its id matches and it is shown,
     * and children come after their parent, so the result follows the tree order the list
     * assertions rely on.
     */
    private fun views(id: Int, root: View = activity.window.decorView): List<View> =
        (if (root.id == id && root.isShown) listOf(root) else emptyList()) +
            ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(id, group.getChildAt(it)) } } ?: emptyList())

    /**
     * Each match must be a TextView, or the cast throws.
     */
    private fun texts(id: Int) = views(id).map { (it as TextView).text.toString() }

    /** The banners shown in [containerId], by id. */
    private fun banners(containerId: Int) =
        views(containerId).flatMap { container -> (0 until (container as ViewGroup).childCount).map { container.getChildAt(it).contentDescription.toString() } }

    private fun settleUntil(condition: () -> Boolean) {
        // The condition is checked before each of up to 10 settles and once more in the assert, so
        // it gets 11 chances before the test fails with "not reached".
        repeat(10) { if (condition()) return else device.settle() }
        assertTrue("not reached", condition())
    }

    @Test
    fun menuTabShowsTheSyncedCategoriesAndTheBannersOrTheHeroOfNow() {
        openMenuTab()
        settleUntil { texts(R.id.name).isNotEmpty() }
        assertEquals(listOf("チキン", "バーガー", "サイドメニュー", "ドリンク"), texts(R.id.name))
        assertEquals(listOf("top-new"), banners(R.id.top_banners))
        // slider-old ended in 2021; the only pickup (April 2021) is past too, so no hero heads the tab.
        assertEquals(listOf("slider-pack", "slider-app"), banners(R.id.slider_banners))
        assertTrue(texts(R.id.title).isEmpty())

        // A pickup published for now heads the tab after a pull to refresh, in place of the banners.
        stub.master.publish("food_menu_pickup", mapOf("food_menu_pickups" to listOf(pickup("now", "2024-01-01", "2099-12-31"))))
        pullToRefresh()
        settleUntil { texts(R.id.title).isNotEmpty() }
        // The published pickup's title and its start and end times show at the top of the tab.
        assertEquals(listOf("ただいまのおすすめ"), texts(R.id.title))
        assertEquals(listOf("11:00〜14:00"), texts(R.id.time))
        // The slider banners are gone while all four categories remain.
        assertTrue(views(R.id.slider_banners).isEmpty())
        assertEquals(4, texts(R.id.name).size)
    }

    /**
     * Builds one pickup record. starts_at is the start of the from day and ends_at the end of the
     * to day, both at +09:00, with priority 1 and no menus.
     */
    private fun pickup(id: String, from: String, to: String) = mapOf(
        "id" to id, "title" to "ただいまのおすすめ", "background_image_url" to "https://img.restaurant.example/pickups/$id.png",
        "start_time" to "11:00", "end_time" to "14:00", "starts_at" to "${from}T00:00:00+09:00", "ends_at" to "${to}T23:59:59+09:00",
        "priority" to 1, "food_menus" to emptyMap<String, Any>(),
    )

    @Test
    fun aCategoryShowsOnlyItsMenusOnSale() {
        openMenuTab()
        settleUntil { texts(R.id.name).isNotEmpty() }
        device.tap("food_category")
        settleUntil { texts(R.id.title).isNotEmpty() }
        // The winter menu has ended; the burger is in two categories; the others are in other categories.
        assertEquals(listOf("フライドチキン", "クリスピー", "チキンフィレバーガー"), texts(R.id.title))
        assertEquals(listOf("チキン"), views(R.id.app_bar_toolbar).map { (it as androidx.appcompat.widget.Toolbar).title.toString() })
    }

    private fun pullToRefresh(): Unit =
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(views(R.id.swipe_refresh).single(), "mListener").onRefresh()

    @Test
    fun unreachableServerShowsAnErrorWhoseRetryLoadsTheMenuAndLaterKeepsIt() {
        // Stopping the server before launch makes the first load fail, leaving the offline message
        // and no categories.
        stub.stop()
        openMenuTab()
        settleUntil { texts(R.id.message).isNotEmpty() }
        assertEquals(listOf(app.getString(R.string.message_offline_error)), texts(R.id.message))
        assertTrue(texts(R.id.name).isEmpty())

        // The new stub's base URL is handed to ApiSettings again before the retry, so the retry
        // reaches it.
        stub = BackendStub.start()
        ApiSettings.setBaseUrl(app, stub.baseUrl)
        device.tap("retry_button")
        settleUntil { texts(R.id.name).isNotEmpty() }
        assertEquals(4, texts(R.id.name).size)
        assertTrue(texts(R.id.message).isEmpty())

        // Offline with the menu stored: it stays, and a snackbar offers to refresh.
        stub.stop()
        // Refreshing while offline, after the menu has loaded, keeps the four categories and shows
        // the offline snackbar.
        pullToRefresh()
        settleUntil { texts(R.id.snackbar_text).contains(app.getString(R.string.title_offline_error)) }
        assertEquals(4, texts(R.id.name).size)
    }

    @Test
    fun aWhitelistedMenuOpensInTheWebViewAndAnotherPageInTheBrowser() {
        openMenuTab()
        settleUntil { texts(R.id.name).isNotEmpty() }
        // The second slider banner links to a host outside the whitelist.
        (views(R.id.slider_banners).single() as ViewGroup).getChildAt(1).performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so the null check at the
        // end only sees activities started after this one.
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://order.partner.example/app", browser.dataString)

        device.tap("food_category")
        settleUntil { texts(R.id.title).isNotEmpty() }
        (views(R.id.title).first().parent.parent as View).performClick()
        device.settle()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // The web view destination receives the page in its url argument.
        assertEquals(R.id.navigation_web_view, navController.currentDestination?.id)
        assertEquals("https://menu.restaurant.example/menu/original-chicken", navController.currentBackStackEntry?.arguments?.getString("url"))
        // The menu opened in the app, so no outside activity was started.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
