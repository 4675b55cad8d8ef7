/*
 * Abstract receiver that ignores broadcasts with any other action and hands the BDError parcelled
 * under "tempoError" to onTempoError; when that extra is absent, nothing is called.
 */
package au.com.melmeren.point.net.engine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class TempoTrackingReceiver : BroadcastReceiver() {

    abstract fun onTempoError(
        error: BDError,
        context: Context
    )

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "io.bluedot.point.TEMPO") {
            return
        }

        context.run {
            val error = intent.getParcelableExtra<BDError>("tempoError")

            error?.run {
                onTempoError(this, context)
            }
        }
    }

    companion object
}
