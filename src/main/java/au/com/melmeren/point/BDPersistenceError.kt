package au.com.melmeren.point

import android.os.Parcel
import android.os.Parcelable

import au.com.melmeren.point.net.engine.BDError

/**
 * Recoverability is set per instance and defaults to false.
 */
class BDPersistenceError(private val message: String, private val recoverable: Boolean = false) : BDError() {
    override fun getReason(): String = message

    override fun isRecoverable(): Boolean = recoverable

    /**
     * The message and the recoverable flag are read back, so a copy rebuilt from a parcel
     * reports the same isRecoverable() as the original.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt() != 0) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(getReason())
        parcel.writeInt(if (recoverable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BDPersistenceError> {
            override fun createFromParcel(parcel: Parcel): BDPersistenceError {
                return BDPersistenceError(parcel)
            }

            override fun newArray(size: Int): Array<BDPersistenceError?> {
                return arrayOfNulls(size)
            }
        }
    }

}
