package jp.co.cymero.ui.launcher

import onboarding.OnboardingStep
import session.Session

/**
 * The launch's outcome: the session, the onboarding steps still to show, in order, and whether
 * the view modes could not be read.
 */
data class LaunchResult(
    val session: Session,
    val pendingSteps: List<OnboardingStep>,
    val viewModeError: Boolean = false,
)
