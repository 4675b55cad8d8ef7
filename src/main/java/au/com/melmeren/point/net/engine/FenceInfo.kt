/*
 * Holds the id, name, owning application, geometry and description of a detected fence, and lets
 * it be passed between components as a Parcelable. writeToParcel and FenceInfoCreator must use the
 * same field order (id, name, applicationId, geometry, description), because a Parcel is read back
 * by position. equals and hashCode use all five fields, so two instances with the same values
 * behave as one key in sets and maps.
 */
package au.com.melmeren.point.net.engine

import android.os.Parcel
import android.os.Parcelable
import au.com.melmeren.model.geo.Geometry

/** Data about a fence within which a user's position has been detected. */
class FenceInfo(internal val id: String?,
                internal val name: String?,
        private val applicationId: String?,
        private val geometry: Geometry?,
                private val description: String?) : Parcelable {

    override fun toString(): String {
        return "FenceInfo{" +
                "geometry=" + geometry +
                ", id='" + id + "'" +
                ", name='" + name + "'" +
                ", description='" + description + "'" +
                ", applicationId='" + applicationId + "'" +
                "}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FenceInfo) return false

        // Kotlin's != is null-safe, so two null fields count as equal here and no field needs a
        // null check first.
        if (id != other.id) return false
        if (name != other.name) return false
        if (applicationId != other.applicationId) return false
        if (geometry != other.geometry) return false
        return if (description != other.description) false else true

    }

    override fun hashCode(): Int {
        // Starts from id's hash, or 0 when id is null, then for each further field multiplies by
        // 31 and adds that field's hash. For example, an instance whose fields are all null hashes
        // to 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (applicationId?.hashCode() ?: 0)
        result = 31 * result + (geometry?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(applicationId)
        // Geometry is written as a nested Parcelable and gets the same flags that were passed in.
        // Its slot sits between applicationId and description, and the reader must match that
        // position.
        out.writeParcelable(geometry, flags)
        out.writeString(description)
    }

    internal class FenceInfoCreator : Parcelable.Creator<FenceInfo> {
        override fun createFromParcel(parcel: Parcel): FenceInfo {
            // Reads the fields back in the order writeToParcel wrote them. Geometry is unparcelled
            // with FenceInfo's class loader so that its class can be resolved.
            return FenceInfo(parcel.readString(), // id
                    parcel.readString(), // name
                    parcel.readString(), // applicationId
                    parcel.readParcelable(FenceInfo::class.java.classLoader), // geometry
                    parcel.readString()) // description
        }

        override fun newArray(size: Int): Array<FenceInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FenceInfo> = FenceInfoCreator()
    }
}
