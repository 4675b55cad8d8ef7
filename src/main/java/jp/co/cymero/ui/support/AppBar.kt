package jp.co.cymero.ui.support

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import jp.co.cymero.ui.widgets.KfcAppBar

/** Shows the current destination's label on the app bar, with an up button below the top level. */
fun KfcAppBar.appBarSetUp(navController: NavController, configuration: AppBarConfiguration) {
    toolbar.setupWithNavController(navController, configuration)
}

/** The app bar configuration of a tab's screen: the tab is a top-level destination. */
fun Fragment.appBarConfiguration(): AppBarConfiguration =
    AppBarConfiguration(setOfNotNull(findNavController().currentDestination?.id))
