/*
 * Bundles the fence, zone and location data of a zone entry with an exit flag, so the event can
 * travel through Android's Parcel mechanism. writeToParcel appends the three nested objects and
 * then the flag. CREATOR.createFromParcel reads them back in the same sequence, so the two methods
 * must change together. equals and hashCode compare all four properties.
 */
package au.com.melmeren.point.net.engine

import android.os.Parcel
import android.os.Parcelable

class ZoneEntryEvent(
    val fenceInfo: FenceInfo,
    val zoneInfo: ZoneInfo,
    val locationInfo: LocationInfo,
    val isExitEnabled: Boolean
): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        fenceInfo.writeToParcel(dest, flags)
        zoneInfo.writeToParcel(dest, flags)
        locationInfo.writeToParcel(dest, flags)
        // The flag is stored as an int, and on read any nonzero value becomes true.
        dest.writeInt(if (isExitEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ZoneEntryEvent> {
        override fun createFromParcel(parcel: Parcel): ZoneEntryEvent {

            // Reads must follow the write order above; if a nested reader consumed a different
            // amount than its writer produced, every later field would be misaligned.
            val fenceInfo = FenceInfo.CREATOR.createFromParcel(parcel)
            val zoneInfo = ZoneInfo.CREATOR.createFromParcel(parcel)
            val locationInfo = LocationInfo.CREATOR.createFromParcel(parcel)
            val isExitEnabled = parcel.readInt() != 0

            return ZoneEntryEvent(fenceInfo, zoneInfo, locationInfo, isExitEnabled)
        }

        override fun newArray(size: Int): Array<ZoneEntryEvent?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoneEntryEvent) return false

        if (fenceInfo != other.fenceInfo) return false
        if (zoneInfo != other.zoneInfo) return false
        if (locationInfo != other.locationInfo) return false
        if (isExitEnabled != other.isExitEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fenceInfo.hashCode()
        result = 31 * result + zoneInfo.hashCode()
        result = 31 * result + locationInfo.hashCode()
        result = 31 * result + if (isExitEnabled) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ZoneEntryEvent(fenceInfo=$fenceInfo, zoneInfo=$zoneInfo, locationInfo=$locationInfo, isExitEnabled=$isExitEnabled)"
    }
}
