/*
 * Holds one beacon's descriptive fields, moves them between Android components as a Parcelable,
 * and compares by value over all seven fields. writeToParcel and Creator.createFromParcel work as
 * a pair: each nullable non-string field is preceded by an int flag, and the reader must consume
 * values in exactly the order they were written.
 */
package au.com.melmeren.point.net.engine

import android.os.Parcel
import android.os.Parcelable
import au.com.melmeren.model.geo.Point

/**
 * Only beaconId is public; the other fields can be reached only through toString, equals, hashCode
 * and the parcel.
 */
class BeaconInfo(
        val beaconId: String?, private val beaconName: String?, private val macAddress: String?,
        private val location: Point?, private val range: Int?, private val txPower: Int?,
        private val description: String?
) : Parcelable {
    override fun toString(): String {
        return ("BeaconInfo{id='" + beaconId + "'" + ", name='" + beaconName + "'"
                + ", macAddress='" + macAddress + "'" + ", location=" + location
                + ", range=" + range + ", txPower=" + txPower + ", description='" + description
                + "'" + "}")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeaconInfo) return false
        if (beaconId != other.beaconId) return false
        if (beaconName != other.beaconName) return false
        if (macAddress != other.macAddress) return false
        if (location != other.location) return false
        if (range != other.range) return false
        if (txPower != other.txPower) return false
        return if (description != other.description) false else true
    }

    /**
     * Combines the same seven fields that equals compares, so equal objects get equal hashes; when
     * every field is null the result is 0.
     */
    override fun hashCode(): Int {
        var result = beaconId?.hashCode() ?: 0
        result = 31 * result + (beaconName?.hashCode() ?: 0)
        result = 31 * result + (macAddress?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (range?.hashCode() ?: 0)
        result = 31 * result + (txPower?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(beaconId)
        out.writeString(beaconName)
        out.writeString(macAddress)
        // Strings are written directly, but location, range and txPower each get a presence flag
        // first: for range = 5 the parcel holds 1 then 5, and for range = null it holds just 0.
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location.writeToParcel(out, flags)
        }
        if (range == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(range)
        }
        if (txPower == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(txPower)
        }
        out.writeString(description)
    }

    class Creator : Parcelable.Creator<BeaconInfo> {
        override fun createFromParcel(parcel: Parcel): BeaconInfo {
            // Kotlin evaluates these arguments left to right, so each readInt flag is read just
            // before the value it guards, matching the order in writeToParcel.
            return BeaconInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Point.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<BeaconInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes this a static field, because the Android framework looks up CREATOR by
         * name when it unparcels the object.
         */
        @JvmField val CREATOR: Parcelable.Creator<BeaconInfo> = Creator()
    }
}
