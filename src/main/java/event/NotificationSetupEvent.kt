/*
 * Two events: the screen being shown, and whether the user granted the permission.
 */
package event

/**
 * プッシュ通知の許可セットアップ画面の計測イベント
 */
sealed class NotificationSetupEvent {
    data object Shown : NotificationSetupEvent()
    data class PermissionResult(val isGranted: Boolean) : NotificationSetupEvent()
}
