/*
 * Two events for this screen: its display, and whether the permission was granted.
 */
package tracking

/**
 * 位置情報の許可セットアップ画面の計測
 */
sealed class LocationPermissionSetupTracking {
    data object Screen : LocationPermissionSetupTracking()
    data class PermissionResult(val isGranted: Boolean) : LocationPermissionSetupTracking()
}
