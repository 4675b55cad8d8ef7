/*
 * Walks MainActivity's first-start flow from a clean state: login-method choice, then the location
 * and notification prompts, then the terms screen, and finally home with its bottom navigation
 * shown. The first test also shows the answers persist, since a second launch goes straight to
 * home. The second test shows that already granted permissions drop the location and notification
 * steps.
 */
package jp.co.cymero.ui

import android.Manifest
import android.app.Application
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import jp.dreambrain.adiorama.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Device

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private fun launch(): Pair<MainActivity, Device> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to Device(activity).also { it.settle() }
    }

    private fun MainActivity.destination(): Int? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    private fun MainActivity.bottomNavigationShown(): Boolean =
        findViewById<View>(R.id.bottom_navigation).isShown

    @Test
    fun firstStartWalksTheOnboardingToTheMainScreenAndTheNextStartGoesStraightThere() {
        val (activity, device) = launch()
        assertEquals(R.id.navigation_login_method_selection, activity.destination())
        assertFalse(activity.bottomNavigationShown())

        device.tap("button_skip_login")
        device.settle()
        assertEquals(R.id.navigation_location, activity.destination())

        device.tap("button")
        // Refusing location still moves the flow on to the notification step.
        device.answerPermissions(grant = false)
        device.settle()
        assertEquals(R.id.navigation_notification, activity.destination())

        device.tap("button")
        device.settle()
        // The tap alone does not leave the notification screen; only the permission answer does.
        assertEquals(R.id.navigation_notification, activity.destination())
        device.answerPermissions(grant = true)
        device.settle()
        // The main screen asks to agree to the terms first, with the bottom navigation hidden.
        assertEquals(R.id.navigation_agree_terms, activity.destination())
        assertFalse(activity.bottomNavigationShown())
        // Agreeing is a link inside the terms screen's content. Back is what then reaches home.
        device.followLink("同意する")
        device.settle()
        activity.onBackPressedDispatcher.onBackPressed()
        device.settle()
        assertEquals(R.id.navigation_home, activity.destination())
        assertTrue(activity.bottomNavigationShown())

        // The answers are kept: a new start shows no onboarding screen.
        val (next, _) = launch()
        assertEquals(R.id.navigation_home, next.destination())
        assertTrue(next.bottomNavigationShown())
    }

    @Test
    fun grantedPermissionsLeaveOnlyTheLoginMethodStep() {
        // With both permissions granted before launch, the terms screen follows the login choice
        // directly.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS,
        )
        val (activity, device) = launch()
        assertEquals(R.id.navigation_login_method_selection, activity.destination())

        device.tap("button_skip_login")
        device.settle()
        assertEquals(R.id.navigation_agree_terms, activity.destination())
    }
}
