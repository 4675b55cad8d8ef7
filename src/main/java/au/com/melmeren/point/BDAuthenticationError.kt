/*
 * Reports an authentication failure as a recoverable BDError that Android can parcel; only the
 * message is written and read back, and equality and hash rest on it.
 */
package au.com.melmeren.point

import android.os.Parcel
import android.os.Parcelable

import au.com.melmeren.point.net.engine.BDError

open class BDAuthenticationError(private val message : String) : BDError() {
    override fun getReason(): String = message
    override fun isRecoverable(): Boolean = true

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes stops an instance of a subclass of this open class from
        // equalling a base instance with the same message.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as BDAuthenticationError
        return message == that.getReason()
    }

    override fun hashCode(): Int = message.hashCode()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BDAuthenticationError> {
            override fun createFromParcel(source: Parcel): BDAuthenticationError = BDAuthenticationError(source)
            override fun newArray(size: Int): Array<BDAuthenticationError?> = arrayOfNulls(size)
        }
    }

    /**
     * A null string read here throws NullPointerException through !!, whereas the other error
     * types fall back to an empty message.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)
}
