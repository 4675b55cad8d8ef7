/*
 * Reports a geotrigger failure as a non-recoverable BDError that Android can parcel; writeToParcel
 * stores the message and CREATOR rebuilds the error through the Parcel constructor.
 */
package au.com.melmeren.point

import android.os.Parcel
import android.os.Parcelable

import au.com.melmeren.point.net.engine.BDError

class BDGeoTriggerError(private val message: String) : BDError() {
    override fun getReason(): String = message

    override fun isRecoverable(): Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this is check is as strict as a class comparison; equality then
        // rests on the message alone, matching hashCode.
        if (other !is BDGeoTriggerError) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "BDGeoTriggerError(message=$message)"
    }

    /**
     * A null string read from the parcel becomes an empty message, so a rebuilt error never holds
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The message is the only field ever parcelled.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(getReason())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BDGeoTriggerError> {
            override fun createFromParcel(parcel: Parcel): BDGeoTriggerError {
                return BDGeoTriggerError(parcel)
            }

            override fun newArray(size: Int): Array<BDGeoTriggerError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
