package extensions

import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import jp.co.cymero.ui.widgets.KfcAppBar

/**
 * Keeps [kfcAppBar]'s title on the current destination's label, with Up on every destination that
 * [configuration] does not count as top level.
 */
fun setupWithNavController(kfcAppBar: KfcAppBar, navController: NavController, configuration: AppBarConfiguration) {
    NavigationUI.setupWithNavController(kfcAppBar, navController, configuration)
}
