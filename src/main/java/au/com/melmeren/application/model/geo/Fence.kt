/*
 * An immutable geofence that holds a name, display and owner strings, an accuracy level, a
 * geometry and two timestamps. A missing id gets a new value from IdGenerator, and missing
 * timestamps get the time of construction. equals, hashCode and toString all work over the same
 * nine constructor properties, so the three stay consistent with each other. The JsonClass
 * annotation pairs the class with FenceJsonAdapter for Moshi.
 */
package au.com.melmeren.application.model.geo

import au.com.melmeren.model.BaseSpatialObject
import au.com.melmeren.model.geo.Geometry
import au.com.melmeren.model.geo.ISpatialObject
import au.com.melmeren.model.geo.ObjectType
import au.com.melmeren.util.id.IdGenerator
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

/**
 * Defines a geofence
 */
@JsonClass(generateAdapter = true)
class Fence (
        override val name : String,
        override val description : String = "",
        val color : String = "",
        val applicationId : String = "",
        val accuracy : Accuracy = Accuracy.High,
        override val id : String = IdGenerator().generateId(),
        override val geometry: Geometry,
        override val lastUpdateTime: Date = Date(),
        override val creationTime : Date = Date()
):  BaseSpatialObject<Any>(id, creationTime), ISpatialObject, Serializable{
    /**
     * Every instance gets the fence object type name here. It is left out of equals, hashCode and
     * toString, and FenceJsonAdapter neither reads nor writes it, so it never tells two fences
     * apart.
     */
    private val objectType : String = ObjectType.FENCE.obName

    /**
     * Compares all nine properties, including id and both timestamps. Two fences built separately
     * with the default id or times therefore differ, even when their geometry and text are
     * identical.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fence) return false

        if (name != other.name) return false
        if (description != other.description) return false
        if (color != other.color) return false
        if (applicationId != other.applicationId) return false
        if (accuracy != other.accuracy) return false
        if (id != other.id) return false
        if (geometry != other.geometry) return false
        if (lastUpdateTime != other.lastUpdateTime) return false
        if (creationTime != other.creationTime) return false

        return true
    }

    /**
     * Folds the same nine properties, in the same order, with the multiplier 31. Fences that are
     * equal under equals therefore always hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + applicationId.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + geometry.hashCode()
        result = 31 * result + lastUpdateTime.hashCode()
        result = 31 * result + creationTime.hashCode()
        return result
    }

    /**
     * Lists the same nine properties that equals compares, and leaves out objectType.
     */
    override fun toString(): String =
        "Fence(" +
                "name=$name, " +
                "description=$description, " +
                "color=$color, " +
                "applicationId=$applicationId, " +
                "accuracy=$accuracy, " +
                "id=$id, " +
                "geometry=$geometry, " +
                "lastUpdateTime=$lastUpdateTime, " +
                "creationTime=$creationTime)"
}
