/*
 * Base broadcast receiver that passes a service error, carried in an intent extra, to the
 * subclass's onServiceError.
 */
package au.com.melmeren.point.net.engine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class BluedotServiceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action, or with no error extra, are ignored without notice.
        if (intent.action != INTENT_ACTION) return
        val error = intent.getParcelableExtra<BDError>(INTENT_EXTRA_ERROR) ?: return
        onServiceError(error, context)
    }

    abstract fun onServiceError(error: BDError, context: Context)

    companion object {
        internal const val INTENT_ACTION = "io.bluedot.point.SERVICE"
        internal const val INTENT_EXTRA_ERROR = "serviceError"
    }
}
