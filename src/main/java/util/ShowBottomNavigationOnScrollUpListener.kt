package util

import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Shows the bottom navigation on the destinations its menu holds and hides it everywhere else. On
 * reaching a menu destination the bar is revealed after [revealDelay] ms, slid up when a scroll
 * behaviour had slid it away; [behavior] defaults to the one in the bar's layout params.
 */
class ShowBottomNavigationOnScrollUpListener(
    private val menuItemIds: List<Int>,
    private val bottomNavigation: BottomNavigationView,
    private val revealDelay: Long,
    private val behavior: HideBottomViewOnScrollBehavior<BottomNavigationView>?,
    private val navController: NavController,
) : NavController.OnDestinationChangedListener {

    private val reveal = Runnable {
        // The destination may have changed again while the reveal was waiting.
        if (navController.currentDestination?.id in menuItemIds) {
            bottomNavigation.isVisible = true
            scrollBehavior()?.slideUp(bottomNavigation)
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        bottomNavigation.removeCallbacks(reveal)
        if (destination.id in menuItemIds) {
            bottomNavigation.postDelayed(reveal, revealDelay)
        } else {
            bottomNavigation.isVisible = false
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun scrollBehavior(): HideBottomViewOnScrollBehavior<BottomNavigationView>? = behavior
        ?: (bottomNavigation.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
            as? HideBottomViewOnScrollBehavior<BottomNavigationView>
}
