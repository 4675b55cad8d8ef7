/*
 * Carries one location fix (latitude, longitude, speed, bearing and timestamp) as a Parcelable
 * value, built from raw numbers or from a LocationFix. The getters turn speed and bearing into
 * doubles and report -1 as 0.0. toString, equals, hashCode and the parcel all use the raw fields,
 * including any -1. writeToParcel and LocationInfoCreator must keep the same order: latitude,
 * longitude, speed, bearing, timeStamp.
 */
package au.com.melmeren.point.net.engine

import android.os.Parcel
import android.os.Parcelable
import au.com.melmeren.point.net.engine.lufilter.LocationFix

class LocationInfo(private val latitude: Double, private val longitude: Double, private val speed: Float, private val bearing: Float, val timeStamp: Long) : Parcelable {

    @Suppress("unused")
    fun getBearing(): Double {
        // For example, a bearing of -1f returns 0.0 and 90f returns 90.0. Any other negative value
        // is passed through unchanged.
        return if (bearing == -1f) 0.0 else bearing.toDouble()
    }

    @Suppress("unused")
    fun getLatitude(): Double {
        return latitude
    }

    @Suppress("unused")
    fun getLongitude(): Double {
        return longitude
    }

    @Suppress("unused")
    fun getSpeed(): Double {
        // Uses the same mapping as getBearing: a speed of -1f reads as 0.0.
        return if (speed == -1f) 0.0 else speed.toDouble()
    }

    override fun toString(): String {
        return "LocationInfo{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", timeStamp=" + timeStamp +
                "}"
    }

    /**
     * Copies the fix's point coordinates, speed, bearing and time without changing them, so a -1
     * speed or bearing is stored as -1 and only mapped later by the getters.
     */
    constructor(bdLocation: LocationFix) : this(bdLocation.point.latitude,
            bdLocation.point.longitude,
            bdLocation.speed,
            bdLocation.bearing,
            bdLocation.time)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationInfo) return false

        // The fields are compared exactly, with no tolerance, so two fixes that differ only in the
        // last digit of a coordinate are unequal.
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (speed != other.speed) return false
        if (bearing != other.bearing) return false
        return if (timeStamp != other.timeStamp) false else true

    }

    override fun hashCode(): Int {
        // Folds each field's hash in with a factor of 31, in the same order that equals compares
        // the fields.
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + timeStamp.hashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeFloat(speed)
        out.writeFloat(bearing)
        out.writeLong(timeStamp)
    }

    internal class LocationInfoCreator : Parcelable.Creator<LocationInfo> {
        /**
         * Reads the fields in the order writeToParcel wrote them. The last long read back is the
         * timestamp.
         */
        override fun createFromParcel(parcel: Parcel): LocationInfo {
            return LocationInfo(parcel.readDouble(), // lat
                    parcel.readDouble(), // long
                    parcel.readFloat(), // speed
                    parcel.readFloat(), // bearing
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<LocationInfo?> {
            return arrayOfNulls(size)
        }


    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<LocationInfo> = LocationInfoCreator()

    }


}
