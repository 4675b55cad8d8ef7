package au.com.melmeren.model.geo

import android.os.Parcelable
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A shape on the map: a [Circle], a [LineString] or a [BoundingBox].
 */
interface Geometry : Parcelable {
    fun getGeometryType(): String
}

private const val EARTH_RADIUS_METRES = 6371008.8

/**
 * Great-circle (haversine) distance between two points in metres.
 */
fun Point.distanceTo(other: Point): Double {
    val lat1 = Math.toRadians(getLatitude())
    val lat2 = Math.toRadians(other.getLatitude())
    val dLat = lat2 - lat1
    val dLon = Math.toRadians(other.getLongitude() - getLongitude())
    val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLon / 2) * sin(dLon / 2)
    return 2 * EARTH_RADIUS_METRES * asin(min(1.0, sqrt(h)))
}

/**
 * Whether [point] lies inside this geometry, edges included: within the radius of a circle,
 * between the edges of a box (a box whose west edge is east of its east edge spans the 180th
 * meridian), or inside the polygon that the vertices of a polygonal shape enclose.
 */
operator fun Geometry.contains(point: Point): Boolean = when (this) {
    is Circle -> center.distanceTo(point) <= radius
    is BoundingBox -> point.getLatitude() in south..north &&
            if (west <= east) point.getLongitude() in west..east
            else point.getLongitude() >= west || point.getLongitude() <= east
    is Polygonal -> polygonContains(vertices, point)
    else -> false
}

/**
 * Even-odd ray casting; fewer than three vertices enclose nothing.
 */
private fun polygonContains(vertices: List<Point>, point: Point): Boolean {
    if (vertices.size < 3) return false
    val x = point.getLongitude()
    val y = point.getLatitude()
    var inside = false
    var j = vertices.size - 1
    for (i in vertices.indices) {
        val xi = vertices[i].getLongitude()
        val yi = vertices[i].getLatitude()
        val xj = vertices[j].getLongitude()
        val yj = vertices[j].getLatitude()
        if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
            inside = !inside
        }
        j = i
    }
    return inside
}
