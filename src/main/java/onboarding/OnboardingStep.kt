/*
 * Three setup steps, whose ordinals follow declaration order with the login method choice first.
 */
package onboarding

/**
 * 初回起動時に順に表示するセットアップ画面
 */
enum class OnboardingStep {
    LOGIN_METHOD_SELECTION,
    GPS_PERMISSION,
    NOTIFICATION_PERMISSION,
}
