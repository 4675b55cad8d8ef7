/*
 * Tracks from lifecycle events whether the app is in the foreground, in the background with a
 * foreground service, or in the background only. The starting state comes from the lifecycle's
 * state at construction. After that, onStart sets foreground and each onStop calls the service
 * callback again.
 */
package au.com.melmeren.point.net.engine

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class ViewStateObserver(lifecycle: Lifecycle, private val usingForegroundService: () -> Boolean) : DefaultLifecycleObserver {
    var state: ViewState =
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            ViewState.FOREGROUND
        } else {
            if (usingForegroundService()) {
                ViewState.FOREGROUND_SERVICE
            } else {
                ViewState.BACKGROUND
            }
        }
        private set

    override fun onStart(owner: LifecycleOwner) {
        state = ViewState.FOREGROUND
    }

    override fun onStop(owner: LifecycleOwner) {
        state = if (usingForegroundService())
            ViewState.FOREGROUND_SERVICE
        else
            ViewState.BACKGROUND
    }
}
