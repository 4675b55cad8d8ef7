package jp.co.cymero.ui.support

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import jp.co.cymero.ui.widgets.KfcAppBar
import jp.dreambrain.adiorama.R

/** Shows the current destination's label on the app bar, with an up button below the top level. */
fun KfcAppBar.appBarSetUp(navController: NavController, configuration: AppBarConfiguration) {
    toolbar.setupWithNavController(navController, configuration)
}

/**
 * The app bar configuration of the main screens: the bottom navigation's tabs are the top-level
 * destinations, so a tab shows no up button and a screen opened from it does.
 */
fun Fragment.appBarConfiguration(): AppBarConfiguration =
    AppBarConfiguration(requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation).menu)
