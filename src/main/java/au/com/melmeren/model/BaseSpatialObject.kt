package au.com.melmeren.model

import java.util.Date

/**
 * Base of the objects that are identified by an id; two of the same class with the same id are
 * equal.
 */
abstract class BaseSpatialObject<T>(open val id: String, open val creationTime: Date) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return id == (other as BaseSpatialObject<*>).id
    }

    override fun hashCode(): Int = id.hashCode()
}
