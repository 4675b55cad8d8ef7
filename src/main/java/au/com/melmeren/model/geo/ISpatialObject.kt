package au.com.melmeren.model.geo

import java.util.Date

/**
 * An object placed on the map: a fence or a beacon.
 */
interface ISpatialObject {
    val id: String
    val name: String
    val description: String
    val geometry: Geometry
    val lastUpdateTime: Date
    val creationTime: Date
}
