/*
 * Models a radio beacon as a spatial object whose area is a circle around its location, and is
 * read and written as JSON by BeaconJsonAdapter. Equality and hashing compare only the radio,
 * descriptive and location fields, so two beacons that differ only in id or timestamps are equal,
 * and a set keeps just one of them.
 */
package au.com.melmeren.application.model.indoor

import au.com.melmeren.model.BaseSpatialObject
import au.com.melmeren.model.geo.Circle
import au.com.melmeren.model.geo.Geometry
import au.com.melmeren.model.geo.ISpatialObject
import au.com.melmeren.model.geo.Location
import au.com.melmeren.model.geo.ObjectType
import au.com.melmeren.util.id.IdGenerator
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

/**
 * When they are omitted, id calls IdGenerator and both dates read the clock at construction, so
 * two otherwise identical beacons built this way still differ in those fields.
 */
@JsonClass(generateAdapter = true)
data class Beacon(
    val range: Int = 0,
    val major: Int = 0,
    val minor: Int = 0,
    val txPower: Int = 1,
    override val name: String,
    override val description: String = "",
    val type: BeaconType,
    val macAddress: String,
    val status: String,
    val isPrivate: Boolean = false,
    val location: Location,
    override val id: String = IdGenerator().generate(),
    override val lastUpdateTime: Date = Date(),
    override val creationTime: Date = Date()
) : BaseSpatialObject<Any>(id = id, creationTime = creationTime), ISpatialObject, Serializable {
    private val objectType = ObjectType.BEACON.obName

    /**
     * The circle's radius widens the beacon's range by the location's accuracy; for example,
     * accuracy 5 and range 10 give radius 15 around location.point. Each read builds a new Circle.
     */
    override val geometry: Geometry get() {
        val center = location.point
        val radius = location.accuracy + range
        return Circle(center, radius)
    }

    // Identity and timestamps are not compared
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || Beacon::class.java != other.javaClass) return false
        other as Beacon
        if (range != other.range) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        if (txPower != other.txPower) return false
        if (isPrivate != other.isPrivate) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (type != other.type) return false
        if (macAddress != other.macAddress) return false
        if (status != other.status) return false
        return location == other.location
    }

    /**
     * Folds exactly the fields that equals compares, multiplying by 31 before adding each one, so
     * equal beacons hash alike; a field added to one method but not the other breaks that.
     */
    override fun hashCode(): Int {
        var result = range
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + txPower
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + macAddress.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + isPrivate.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }
}
