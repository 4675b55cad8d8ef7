/*
 * Reports a remote configuration failure as a non-recoverable BDError that Android can parcel,
 * writing only the message and rebuilding it through CREATOR and the Parcel constructor.
 */
package au.com.melmeren.point

import android.os.Parcel
import android.os.Parcelable

import au.com.melmeren.point.net.engine.BDError

class BDRemoteConfigError(private val message: String) : BDError() {
    override fun getReason(): String = message
    override fun isRecoverable(): Boolean = false

    /**
     * A null string from the parcel becomes an empty message.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "") {
    }

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(getReason())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BDRemoteConfigError> {
            override fun createFromParcel(parcel: Parcel): BDRemoteConfigError {
                return BDRemoteConfigError(parcel)
            }

            override fun newArray(size: Int): Array<BDRemoteConfigError?> {
                return arrayOfNulls(size)
            }
        }
    }

}
