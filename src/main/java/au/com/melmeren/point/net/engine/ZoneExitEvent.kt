/*
 * Bundles a fence, its zone and a dwell time for a zone exit, and makes the event parcelable.
 * writeToParcel writes the fence, then the zone, then dwellTime as a raw int. createFromParcel
 * reads them back through its constructor arguments in that same order. equals and hashCode cover
 * all three properties.
 */
package au.com.melmeren.point.net.engine

import android.os.Parcel
import android.os.Parcelable

class ZoneExitEvent(
    val fenceInfo: FenceInfo,
    val zoneInfo: ZoneInfo,
    val dwellTime: Int
): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        fenceInfo.writeToParcel(dest, flags)
        zoneInfo.writeToParcel(dest, flags)
        dest.writeInt(dwellTime)
    }

    companion object CREATOR : Parcelable.Creator<ZoneExitEvent> {
        override fun createFromParcel(parcel: Parcel): ZoneExitEvent {

            // Kotlin evaluates these arguments in source order, which keeps the reads aligned with
            // writeToParcel; reordering the parameters would break decoding.
            return ZoneExitEvent(
                FenceInfo.CREATOR.createFromParcel(parcel),
                ZoneInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ZoneExitEvent?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoneExitEvent) return false

        if (fenceInfo != other.fenceInfo) return false
        if (zoneInfo != other.zoneInfo) return false
        if (dwellTime != other.dwellTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fenceInfo.hashCode()
        result = 31 * result + zoneInfo.hashCode()
        result = 31 * result + dwellTime
        return result
    }

    override fun toString(): String {
        return "ZoneExitEvent(fenceInfo=$fenceInfo, zoneInfo=$zoneInfo, dwellTime=$dwellTime)"
    }
}
