package au.com.melmeren.point.net.engine

import android.os.Parcelable

/**
 * An error that the library reports to the app, with its reason and whether it is recoverable.
 */
abstract class BDError : Parcelable {
    abstract fun getReason(): String

    abstract fun isRecoverable(): Boolean
}
