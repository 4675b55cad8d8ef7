/*
 * Declares one event only, the display of the screen.
 */
package tracking

/**
 * ログイン方法選択画面の計測
 */
sealed class LoginMethodSelectionTracking {
    data object Screen : LoginMethodSelectionTracking()
}
