package jp.co.cymero.ui.launcher

import onboarding.OnboardingStep
import session.Session

/**
 * The launch's outcome: the session, and the onboarding steps still to show, in order.
 */
data class LaunchResult(
    val session: Session,
    val pendingSteps: List<OnboardingStep>,
)
