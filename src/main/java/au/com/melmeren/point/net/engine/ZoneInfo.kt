/*
 * Describes a zone with its identifiers, its sets of fences and beacons, an enabled state, and
 * optional checkout and custom data, and makes it parcelable. Fences and beacons grow through
 * addFence and addBeacon, which skip entries whose id is already present. After construction, the
 * enabled state changes only through enable and disable. writeToParcel and createFromParcel share
 * one field order, writing each count before its collection and a presence marker before each
 * nullable value. Identity rests on the zone id alone, compared without regard to case.
 */
package au.com.melmeren.point.net.engine

import android.os.Parcel
import android.os.Parcelable

class ZoneInfo (
    val zoneId: String?,
    val zoneName: String?,
    checkout: Boolean?,
    private val fences: HashSet<FenceInfo> = HashSet(),
    private val beacons: HashSet<BeaconInfo> = HashSet(),
    enabled: Boolean = true,
    customData: Map<String, String>? = null,
    private val description: String? = null

): Parcelable{

    private val checkout: Boolean? = checkout

    var enabled = enabled
        private set

    private var customData: Map<String, String>? = customData

    fun addBeacon(beacon: BeaconInfo) {
        if (beacons.none { it.beaconId == beacon.beaconId }) {
            beacons.add(beacon)
        }
    }

    fun addFence(fence: FenceInfo) {
        // Duplicates are detected by id rather than by the set's own equality, so a second fence
        // with the same id but different data is ignored, not swapped in.
        if (fences.none { it.id == fence.id }) {
            fences.add(fence)
        }
    }

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    fun getCustomData(): Map<String, String>? = customData

    fun setCustomData(customData: Map<String, String>) {
        this.customData = customData
    }

    override fun equals(other: Any?): Boolean {
        // No other field takes part. String?.equals with ignoreCase matches "Zone1" with "zone1",
        // and it also treats two null ids as equal.
        return other is ZoneInfo && zoneId.equals(other.zoneId, ignoreCase = true)
    }

    /**
     * Lowercasing keeps the hash consistent with the case-insensitive equals, and a null id hashes
     * to 0.
     */
    override fun hashCode(): Int = zoneId?.lowercase().hashCode()

    override fun toString(): String =
        "ZoneInfo{zoneId='$zoneId', zoneName='$zoneName', description='$description', " +
                "customData='$customData', fences=$fences, enabled=$enabled, checkout=$checkout, " +
                "beacons=$beacons}"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(zoneId)
        dest.writeString(zoneName)
        // nullable values are preceded by a 0/1 presence marker
        if (checkout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: null writes 0, true writes 1 then 1, and false writes 1 then 0.
            dest.writeInt(if (checkout) 1 else 0)
        }
        // The count comes first so the reader knows how many fence records follow; an empty set
        // writes only the count.
        dest.writeInt(fences.size)
        fences.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(beacons.size)
        beacons.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (enabled) 1 else 0)
        if (customData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The entry count follows the presence marker, then keys and values alternate.
            dest.writeInt(customData!!.size)
            for ((key, value) in customData!!) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<ZoneInfo> {
        override fun createFromParcel(parcel: Parcel): ZoneInfo {
            val zoneId = parcel.readString()
            val zoneName = parcel.readString()

            val checkout = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }

            val fencesLength = parcel.readInt()
            val fences = HashSet<FenceInfo>(fencesLength)

            var i = 0
            while (i < fencesLength) {
                fences.add(FenceInfo.CREATOR.createFromParcel(parcel))
                i += 1
            }

            val beaconsLength = parcel.readInt()
            val beacons = HashSet<BeaconInfo>(beaconsLength)
            i = 0
            while (i < beaconsLength) {
                beacons.add(BeaconInfo.CREATOR.createFromParcel(parcel))
                i += 1
            }

            val enabled = parcel.readInt() != 0

            @Suppress("UNCHECKED_CAST")
            val customData: Map<String, String>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // A LinkedHashMap keeps the entries in the order they were written.
                LinkedHashMap<String?, String?>(size).apply {
                    for (j in 0 until size) {
                        val key = parcel.readString();
                        val value = parcel.readString();
                        put(key, value)
                    }
                } as Map<String, String>
            }

            val description = parcel.readString()

            return ZoneInfo(zoneId, zoneName, checkout, fences, beacons, enabled, customData, description)
        }

        override fun newArray(size: Int): Array<ZoneInfo?> {
            return arrayOfNulls(size)
        }
    }
}
