/*
 * Asks the user for the POST_NOTIFICATIONS permission. When the view is created, it logs a shown
 * event and starts the store image animation if that drawable animates. The button sends the
 * request with code 2. The result callback matches that code, logs the outcome and has the view
 * model refresh the push setting. It then opens the main screen, but only from the notification
 * destination.
 */
package jp.co.cymero.ui.setup

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymero.ui.support.viewBinding
import event.NotificationSetupEvent
import jp.dreambrain.adiorama.databinding.FragmentNotificationPermissionSetupBinding
import jp.dreambrain.adiorama.R
import permission.Permissions

/**
 * プッシュ通知の許可を求めます。
 */
@AndroidEntryPoint(Fragment::class)
class NotificationPermissionSetupFragment : Hilt_NotificationPermissionSetupFragment(R.layout.fragment_notification_permission_setup) {

    private val viewModel: NotificationPermissionSetupViewModel by viewModels()
    private val binding by viewBinding(FragmentNotificationPermissionSetupBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.analytics.track(NotificationSetupEvent.Shown)

        binding.button.setOnClickListener {
            // Request code 2 must match the branch in onRequestPermissionsResult, or the result
            // goes unhandled.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2)
        }

        (binding.storeImage.drawable as? AnimationDrawable)?.start()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        /**
         * プッシュ通知許可の処理をします。
         */
        when (requestCode) {
            // Results for other request codes fall through and are ignored.
            2 -> handlePermissionResult(isGranted = Permissions.allGranted(*grantResults))
        }
    }

    /**
     * プッシュ通知許可の処理をします。
     *
     * @param isGranted プッシュ通知を許可するなら true, そうでないなら false
     */
    private fun handlePermissionResult(isGranted: Boolean) {
        // プッシュ通知の許可結果をアナリティクスに記録します。
        viewModel.analytics.track(NotificationSetupEvent.PermissionResult(isGranted = isGranted))
        viewModel.updatePushNotificationSetting()

        val navController = findNavController()
        // With no current destination, navigation is skipped, after analytics and the setting
        // update have already run.
        val currentDestination = navController.currentDestination ?: return

        // 該当画面以外からの遷移の場合は何も行いません。
        if (currentDestination.id != R.id.navigation_notification) return

        // メイン画面へ遷移します。
        navController.navigate(R.id.open_main_screen, Bundle())
    }
}
