/*
 * Says whether the app is in the foreground, running a foreground service, or in the background.
 */
package au.com.melmeren.point.net.engine

enum class ViewState {
    FOREGROUND,
    FOREGROUND_SERVICE,
    BACKGROUND
}
