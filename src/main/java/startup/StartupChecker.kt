package startup

import javax.inject.Inject
import launch.LaunchRepository
import onboarding.OnboardingStep
import permission.PermissionChecker

/**
 * Works out which onboarding steps this start still has to show.
 */
class StartupChecker @Inject constructor(private val launchRepository: LaunchRepository) {

    /**
     * In the order they are shown. A step is due until it has been answered; a permission step
     * also drops out once Android reports the permission granted.
     */
    fun pendingSteps(isSignedIn: Boolean, permissionChecker: PermissionChecker): List<OnboardingStep> =
        buildList {
            if (!isSignedIn && !launchRepository.isLoginMethodSelected) {
                add(OnboardingStep.LOGIN_METHOD_SELECTION)
            }
            if (!launchRepository.isLocationPermissionRequested && !permissionChecker.isLocationGranted()) {
                add(OnboardingStep.GPS_PERMISSION)
            }
            if (!launchRepository.isNotificationPermissionRequested && !permissionChecker.isNotificationGranted()) {
                add(OnboardingStep.NOTIFICATION_PERMISSION)
            }
        }
}
