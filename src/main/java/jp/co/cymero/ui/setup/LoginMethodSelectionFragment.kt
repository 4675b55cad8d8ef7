/*
 * Runs the login method selection screen. From here the user can log in, register, or skip. A
 * successful login result from the auth screen and the skip button both lead to navigateNext.
 * navigateNext records the choice and takes the next onboarding step from a queue held by the
 * activity-scoped LauncherViewModel. A progress overlay follows this screen's view model result.
 */
package jp.co.cymero.ui.setup

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymero.ui.auth.ColonelClubAuthFragment
import jp.dreambrain.adiorama.databinding.FragmentLoginMethodSelectionBinding
import jp.co.cymero.ui.launcher.LauncherViewModel
import jp.dreambrain.adiorama.R
import extensions.combineWith
import onboarding.OnboardingStep
import resource.Resource
import tracking.LoginMethodSelectionTracking
import jp.co.cymero.ui.support.viewBinding

/**
 * ログイン方法選択画面
 */
@AndroidEntryPoint(Fragment::class)
internal class LoginMethodSelectionFragment : Hilt_LoginMethodSelectionFragment(
    R.layout.fragment_login_method_selection,
) {

    /**
     * Activity-scoped, so its pendingQueue and launchRepository are shared with the other setup
     * screens in the same activity.
     */
    private val launcherViewModel: LauncherViewModel by activityViewModels()
    private val viewModel: LoginMethodSelectionViewModel by viewModels()
    private val binding: FragmentLoginMethodSelectionBinding by viewBinding(LoginMethodSelectionBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.analytics.track(LoginMethodSelectionTracking.Screen)

        // The key must match the one the auth screen uses to post its result. A failed login
        // leaves the user on this screen.
        setFragmentResultListener("login_selection_colonel_club_auth") { _, result ->
            if (ColonelClubAuthFragment.isLoginSuccess(result)) {
                navigateNext()
            }
        }

        // Only the result controls the overlay: it is visible while Loading and hidden in any
        // other state. The paired registration flag is not read.
        viewModel.result
            .combineWith(launcherViewModel.isColonelClubRegistration, ::Pair)
            .observe(viewLifecycleOwner) { (result, _) ->
                binding.progressOverlay.isVisible = result is Resource.Loading
            }

        // The login and register buttons open the auth screens. Coming back here through the
        // listener above depends on those screens posting a success result.
        binding.buttonLogin.setOnClickListener {
            findNavController().navigate(R.id.open_colonel_club_login_screen)
        }
        binding.buttonRegister.setOnClickListener {
            findNavController().navigate(R.id.open_colonel_club_registration_screen)
        }
        // Skipping takes the same path as a successful login.
        binding.buttonSkipLogin.setOnClickListener {
            navigateNext()
        }
    }

    /**
     * Each call removes one entry from the shared queue, so calling it twice skips a pending
     * screen. An empty queue leads to the main screen.
     */
    fun navigateNext() {
        // The login method is marked as selected before the next step is chosen, whichever screen
        // follows.
        launcherViewModel.launchRepository.markLoginMethodSelected()
        // A null from an empty queue and any step other than these two both fall into the else
        // branch. For example, a queue of [GPS_PERMISSION] goes to the GPS screen first, and the
        // next call goes to main.
        val action = when (launcherViewModel.pendingQueue.poll()) {
            OnboardingStep.GPS_PERMISSION ->
                ActionOnlyNavDirections(R.id.open_gps_permission_screen)
            OnboardingStep.NOTIFICATION_PERMISSION ->
                ActionOnlyNavDirections(R.id.open_notification_permission_screen)
            else ->
                ActionOnlyNavDirections(R.id.open_main_screen)
        }
        findNavController().navigate(action)
    }

    fun createErrorDialog(
        @StringRes titleId: Int,
        errorCode: Int?,
    ): AlertDialog = AlertDialog.Builder(requireContext()).apply {
        setTitle(titleId)
        setMessage(
            errorCode?.let { getString(R.string.message_server_error_with_error_code, it) }
                ?: getString(R.string.message_server_error)
        )
        setPositiveButton(R.string.button_close) { dialog, _ -> dialog.dismiss() }
    }.show()

    /**
     * Maps the fragment's root view to its generated binding for the viewBinding delegate.
     */
    private object LoginMethodSelectionBinder : (View) -> FragmentLoginMethodSelectionBinding {
        override fun invoke(view: View): FragmentLoginMethodSelectionBinding =
            FragmentLoginMethodSelectionBinding.bind(view)
    }
}
