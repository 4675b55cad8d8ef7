/*
 * Runs the launch screen's navigation. Once the activity-shared view model reports through
 * navigationReady that both the launch result and the session are set, the fragment navigates to
 * the next onboarding screen taken from the view model's pending queue, or to the main screen. It
 * also logs a screen view on every resume and can build a blocking server error dialog.
 */
package jp.co.cymero.ui.launcher

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import jp.dreambrain.adiorama.databinding.FragmentLauncherBinding
import jp.dreambrain.adiorama.R
import onboarding.OnboardingStep
import tracking.Screen
import jp.co.cymero.ui.support.viewBinding

@AndroidEntryPoint(Fragment::class)
class LauncherFragment : Hilt_LauncherFragment(R.layout.fragment_launcher) {
    /**
     * Scoped to the activity, so the pending queue polled here is the one the launch result
     * filled.
     */
    private val viewModel: LauncherViewModel by activityViewModels()

    private val binding: FragmentLauncherBinding by viewBinding(FragmentLauncherBinding::bind)

    // Takes the next pending onboarding step; the main screen once none is left.
    fun nextNavigationAction(): NavDirections = when (viewModel.pendingQueue.poll()) {
        OnboardingStep.LOGIN_METHOD_SELECTION -> ActionOnlyNavDirections(R.id.open_login_method_selection_screen)
        OnboardingStep.GPS_PERMISSION -> ActionOnlyNavDirections(R.id.open_gps_permission_screen)
        OnboardingStep.NOTIFICATION_PERMISSION -> ActionOnlyNavDirections(R.id.open_notification_permission_screen)
        else -> ActionOnlyNavDirections(R.id.open_main_screen)
    }

    override fun onResume() {
        super.onResume()
        viewModel.analytics.track(Screen.Launcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty observer only keeps sessionStatus active while the view exists.
        viewModel.sessionStatus.observe(viewLifecycleOwner) { }
        viewModel.navigationReady.observe(viewLifecycleOwner) {
            // Each emission takes one step off the queue, so every navigation uses up a step.
            findNavController().navigate(nextNavigationAction())
        }
    }

    fun createServerErrorDialog(errorCode: Int?, retry: () -> Unit, @StringRes titleId: Int): AlertDialog {
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(titleId)
            // With a null code the plain server error text is used; otherwise the code is put into
            // the formatted message.
            setMessage(
                errorCode?.let { getString(R.string.message_server_error_with_error_code, it) }
                    ?: run { getString(R.string.message_server_error) }
            )
            setPositiveButton(R.string.button_retry) { _, _ ->
                retry()
            }
            // Back and outside taps do not dismiss it, so retry is the only way out; the dialog is
            // returned without being shown.
            setCancelable(false)
        }.create()
    }
}
