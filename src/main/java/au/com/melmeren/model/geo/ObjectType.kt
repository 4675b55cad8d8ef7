/*
 * Lists two object kinds, each carrying a lowercase name in obName.
 */
package au.com.melmeren.model.geo

enum class ObjectType(val obName: String) {
    FENCE("fence"),
    BEACON("beacon")
}
