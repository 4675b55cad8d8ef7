/*
 * Models a path as a non-empty ordered list of points, building on Polygonal with an empty double
 * array. The init block rejects an empty list and records the size and the first and last points
 * at construction. Because vertices is a var, those recorded values reflect only the initial list.
 * Its parcel form is a vertex count followed by each point's parcel data, which CREATOR reads back
 * into a new list.
 */
package au.com.melmeren.model.geo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LineString(override var vertices: List<Point>) : Polygonal(vertices, DoubleArray(0)), Parcelable {

    private val first: Point
    private val last: Point

    init {
        // Every LineString, including one rebuilt from a parcel or from JSON, therefore has at
        // least one vertex; e.g. a one-point list makes first and last the same point.
        if (this.vertices.size == 0)
            throw IllegalArgumentException("Linestring can't have 0 vertices")
        verticesSize = this.vertices.size
        first = this.vertices[0]
        last = this.vertices[verticesSize - 1]
    }

    override fun getGeometryType(): String {
        return GeometryType.LINE_STRING.getTypeName()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LineString{" + "vertices=" + vertices + '}'
    }

    override fun writeToParcel(out: Parcel, flag: Int) {

        // The count comes first so the reader knows how many points follow.
        out.writeInt(vertices.size)
        for (p in vertices) {
            p.writeToParcel(out, flag)
        }
    }

    /**
     * Equality and hashing depend only on the vertex list, compared element by element in order,
     * so the same points in reverse order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineString) return false

        if (vertices != other.vertices) return false
        return true
    }

    override fun hashCode(): Int {
        return vertices.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineString> = object : Parcelable.Creator<LineString> {

            override fun createFromParcel(inStream: Parcel): LineString {

                val count = inStream.readInt()

                val tempList = mutableListOf<Point>()

                var i = 0
                // A count of 0 yields an empty list, which the constructor then rejects with
                // IllegalArgumentException.
                while (i != count) {
                    tempList.add(Point.CREATOR.createFromParcel(inStream))
                    i++
                }

                return LineString(tempList)
            }

            override fun newArray(size: Int): Array<LineString?> {
                return arrayOfNulls(size)
            }
        }
    }
}
