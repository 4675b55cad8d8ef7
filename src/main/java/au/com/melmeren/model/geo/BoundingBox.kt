/*
 * Represents a rectangular area by its north-east and south-west corner points. It derives the
 * other two corners and the four edge coordinates from those points, and writes itself to and
 * reads itself from an Android Parcel. Both corners are nullable, so a box can exist with either
 * one missing. Every derived getter, vertices and clone dereference the corners with !!, so those
 * calls throw NullPointerException on such a box. Parceling writes an int flag before each corner,
 * and CREATOR reads the same flags in the same order, so the two must change together.
 */
package au.com.melmeren.model.geo

import android.os.Parcel
import android.os.Parcelable
import au.com.melmeren.lang.ValueHolder
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BoundingBox @JvmOverloads constructor(
        val northEast: Point?,
        val southWest: Point?) : Geometry, Cloneable, Parcelable {


    /**
     * Builds both corner points from four coordinates; every argument defaults to 0.0, so calling
     * it with no arguments gives a box with both corners at (0.0, 0.0).
     */
    @JvmOverloads
    constructor(northEastLatitude: Double = 0.0, northEastLongitude: Double = 0.0,
                southWestLatitude: Double = 0.0, southWestLongitude: Double = 0.0) : this(Point(northEastLatitude, northEastLongitude), Point(southWestLatitude, southWestLongitude))

    /**
     * Edge values are computed from the corners on each read and excluded from JSON by this
     * annotation.
     */
    @Json(ignore = true)
    val north: Double
        get() = northEast!!.getLatitude()

    @Json(ignore = true)
    val east: Double
        get() = northEast!!.getLongitude()

    @Json(ignore = true)
    val south: Double
        get() = southWest!!.getLatitude()

    @Json(ignore = true)
    val west: Double
        get() = southWest!!.getLongitude()

    /**
     * Combines the north-east latitude with the south-west longitude; e.g. northEast (10, 20) and
     * southWest (5, 15) give northWest (10, 15), and southEast below gives (5, 20).
     */
    val northWest: Point
        get() = Point(northEast!!.getLatitude(), southWest!!.getLongitude())

    val southEast: Point
        get() = Point(southWest!!.getLatitude(), northEast!!.getLongitude())

    /**
     * Lists the corners clockwise from north-west (NW, NE, SE, SW), building a fresh list on every
     * access.
     */
    val vertices: List<Point>
        get() = mutableListOf<Point>().apply {
            add(northWest)
            add(northEast!!)
            add(southEast)
            add(southWest!!)

        }

    /**
     * Passes each corner to the handler in vertices order and stops once the handler sets the
     * shared holder to true; e.g. a handler that sets it on its first call sees only the
     * north-west corner.
     */
    fun enumerateVertices(handler: IPolygonal.IVertexHandler) {
        var stop = ValueHolder(false)
        for (point in vertices) {
            handler.handleVertex(point, stop)
            if (stop.get())
                break
        }
    }

    override fun getGeometryType(): String = GeometryType.BOUNDING_BOX.getTypeName()

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "BoundingBox{" +
                "northEast=" + northEast +
                ", southWest=" + southWest +
                '}'
    }

    /**
     * Builds a new box from each corner's clone() and throws NullPointerException if either corner
     * is null.
     */
    override fun clone(): Any {
        return BoundingBox(this.northEast!!.clone(), this.southWest!!.clone())
    }

    /**
     * Each corner is preceded by a presence flag: 1 followed by the point's own parcel data, or 0
     * alone for null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (northEast == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.northEast.writeToParcel(out, flags)
        }

        if (southWest == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.southWest.writeToParcel(out, flags)
        }

    }

    /**
     * Boxes are equal when both corners compare equal, with null matching only null; hashCode uses
     * the same two fields, so equal boxes hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoundingBox) return false

        if (northEast != other.northEast) return false
        return southWest == other.southWest
    }

    override fun hashCode(): Int {
        // A null corner contributes 0; e.g. with both corners null the result is 31 * 0 + 0 = 0.
        var result = northEast?.hashCode() ?: 0
        result = 31 * result + (southWest?.hashCode() ?: 0)
        return result
    }


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BoundingBox> = object : Parcelable.Creator<BoundingBox> {

            override fun createFromParcel(inStream: Parcel): BoundingBox {

                var northEastPoint: Point? = null
                // Reads the north-east flag and point before the south-west ones, matching the
                // order in writeToParcel; any nonzero flag counts as present.
                if (inStream.readInt() != 0) {
                    northEastPoint =  Point.CREATOR.createFromParcel(inStream)
                }

                var southWestPoint: Point? = null
                if (inStream.readInt() != 0) {
                    southWestPoint =  Point.CREATOR.createFromParcel(inStream)
                }

                return BoundingBox(northEastPoint, southWestPoint)
            }

            override fun newArray(size: Int): Array<BoundingBox?> {
                return arrayOfNulls(size)
            }
        }
    }
}
