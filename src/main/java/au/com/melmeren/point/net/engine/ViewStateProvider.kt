package au.com.melmeren.point.net.engine

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Tells whether the app is in the foreground, through one [ViewStateObserver] on the process
 * lifecycle, made on first use.
 */
internal object ViewStateProvider {
    @Volatile
    private var observer: ViewStateObserver? = null

    fun getViewState(context: Context): ViewState {
        observer?.let { return it.state }
        val appContext = context.applicationContext
        return synchronized(this) {
            observer ?: ViewStateObserver(ProcessLifecycleOwner.get().lifecycle) {
                ServiceConfig.getInstance(appContext).getForegroundNotification() != null
            }.also {
                observer = it
                // The lifecycle takes observers on the main thread only.
                Handler(Looper.getMainLooper()).post { ProcessLifecycleOwner.get().lifecycle.addObserver(it) }
            }
        }.state
    }
}
