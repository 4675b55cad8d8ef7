package au.com.melmeren.model.geo

/**
 * The kinds of [Geometry]; the type name is also the JSON label of a geometry.
 */
enum class GeometryType(private val label: String) {
    CIRCLE("circle"),
    LINE_STRING("lineString"),
    BOUNDING_BOX("boundingBox");

    fun getTypeName(): String = label
}
