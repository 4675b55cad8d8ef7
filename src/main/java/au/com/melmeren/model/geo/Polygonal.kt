package au.com.melmeren.model.geo

/**
 * A geometry made of a list of vertices.
 */
@Suppress("UNUSED_PARAMETER")
abstract class Polygonal(open var vertices: List<Point>, coordinates: DoubleArray) : Geometry, IPolygonal {

    var verticesSize: Int = 0
}
