/*
 * Wraps a failure message in a non-recoverable BDError that Android can parcel; the message is the
 * only field written, and CREATOR rebuilds the error through the Parcel constructor.
 */
package au.com.melmeren.point

import android.os.Parcel
import android.os.Parcelable

import au.com.melmeren.point.net.engine.BDError

class BDTempoError(private val message: String) : BDError() {
    override fun getReason(): String = message

    override fun isRecoverable(): Boolean = false

    /**
     * An absent string in the parcel yields an empty message rather than null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(getReason())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BDTempoError> {
            override fun createFromParcel(parcel: Parcel): BDTempoError {
                return BDTempoError(parcel)
            }

            override fun newArray(size: Int): Array<BDTempoError?> {
                return arrayOfNulls(size)
            }
        }
    }

}
