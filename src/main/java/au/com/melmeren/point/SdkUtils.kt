package au.com.melmeren.point

import android.content.Context
import android.content.Intent
import au.com.melmeren.point.net.engine.BDError
import au.com.melmeren.point.net.engine.BluedotServiceReceiver
import au.com.melmeren.util.Version

object SdkUtils {
    /** The library's version, the one its models name as their default sdkVersion. */
    fun sdkVersion(): Version = Version(15, 5, 3)

    /**
     * Hands [error] to the app's service receivers, as a broadcast within the app's package.
     */
    fun reportError(error: BDError, context: Context) {
        context.sendBroadcast(
            Intent(BluedotServiceReceiver.INTENT_ACTION)
                .setPackage(context.packageName)
                .putExtra(BluedotServiceReceiver.INTENT_EXTRA_ERROR, error)
        )
    }
}
