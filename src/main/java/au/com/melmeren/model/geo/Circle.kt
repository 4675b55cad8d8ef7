/*
 * Represents a circle as a center point and a radius that can be stored as JSON, through Java
 * serialization, or in an Android Parcel. Its parcel form is the center's own parcel data followed
 * by the radius as a double, with no presence flags. CREATOR reads these back in the same order.
 * The defaults let a circle be built with either argument omitted.
 */
package au.com.melmeren.model.geo

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class Circle(
        val center: Point = Point(0.0, 0.0),
        val radius: Double = 0.0) : Geometry, Serializable, Parcelable {


    override fun getGeometryType(): String {
        return GeometryType.CIRCLE.getTypeName()
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "Circle{" +
                "radius=" + radius +
                ", center=" + center +
                '}'
    }

    /**
     * No null flag is written because center cannot be null; this write order must match
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        this.center.writeToParcel(out, flags)
        out.writeDouble(this.radius)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Circle) return false

        if (center != other.center) return false
        return radius == other.radius
    }

    /**
     * Folds the radius's 64-bit pattern into 32 bits by XORing its high and low halves, then mixes
     * in the center's hash with factor 31; e.g. radius 0.0 has all-zero bits, giving 0, so the
     * result is just center.hashCode().
     */
    override fun hashCode(): Int {
        val temp = java.lang.Double.doubleToLongBits(radius)
        var result = (temp xor temp.ushr(32)).toInt()
        result = 31 * result + center.hashCode()
        return result
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Circle> = object : Parcelable.Creator<Circle> {

            override fun createFromParcel(inStream: Parcel): Circle {
                val center = Point.CREATOR.createFromParcel(inStream)
                val radius = inStream.readDouble()
                return Circle(center, radius)
            }

            override fun newArray(size: Int): Array<Circle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
