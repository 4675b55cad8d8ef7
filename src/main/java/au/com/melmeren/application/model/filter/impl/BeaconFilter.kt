/*
 * Rule-engine filter that passes when a set of beacon readings contains its beacon within a
 * proximity threshold. AbstractFilter holds the shared filter properties, and the readings for the
 * Beacons criterion key arrive through evaluateInternal. By default the beacon also serves as the
 * spatial object. Equality, hashing and the text form all cover the same eight properties.
 */
package au.com.melmeren.application.model.filter.impl

import android.content.Context

import au.com.melmeren.application.model.Proximity
import au.com.melmeren.application.model.filter.CriterionKeys
import au.com.melmeren.application.model.indoor.Beacon
import au.com.melmeren.application.model.indoor.BeaconSensorReading
import au.com.melmeren.model.geo.ISpatialObject
import au.com.melmeren.ruleEngine.model.filter.AbstractFilter
import au.com.melmeren.ruleEngine.model.filter.Evaluable
import au.com.melmeren.ruleEngine.model.filter.Filter
import au.com.melmeren.util.id.IdGenerator

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BeaconFilter(
    val state: String = "ACTIVE",
    val beacon: Beacon,
    val proximity: Proximity = Proximity.Unknown,
    val filterName: String = "",
    override val id: String = IdGenerator().generate(),
    override val filterType: String = Filter.FilterType.BEACON.value,
    override val criterionProviderKey: String = CriterionKeys.Beacons.toString(),
    override val spatialObject: ISpatialObject = beacon
) : AbstractFilter(id, filterName, filterType, criterionProviderKey), Evaluable<Set<BeaconSensorReading>>, Comparable<Filter> {

    /**
     * Orders by beacon id, both against other beacon filters and against the fence id of a
     * FenceFilter. Any other Filter type compares as 0.
     */
    override fun compareTo(other: Filter): Int = when (other) {
        is BeaconFilter -> {
            beacon.id.compareTo(other.beacon.id)
        }
        is FenceFilter -> {
            beacon.id.compareTo(other.fence.id)
        }
        else -> {
            0
        }
    }

    /**
     * Returns true on the first reading for this beacon whose proximity is null or not greater
     * than this filter's proximity. Readings for other beacons are ignored, and an empty set
     * yields false.
     */
    override fun evaluateInternal(context: Context?, criterion: Set<BeaconSensorReading>): Boolean {

        criterion.forEach {
            if (it.beacon == this.beacon) {
                if (it.proximity == null) {
                    return true
                } else if (it.proximity <= this.proximity) {
                    return true
                }
            }
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeaconFilter) return false

        if (state != other.state) return false
        if (beacon != other.beacon) return false
        if (proximity != other.proximity) return false
        if (filterName != other.filterName) return false
        // Because id is compared, two filters on the same beacon and threshold but with different
        // ids are unequal.
        if (id != other.id) return false
        if (filterType != other.filterType) return false
        if (criterionProviderKey != other.criterionProviderKey) return false
        if (spatialObject != other.spatialObject) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal filters always produce equal
        // hash codes.
        var result = state.hashCode()
        result = 31 * result + beacon.hashCode()
        result = 31 * result + proximity.hashCode()
        result = 31 * result + filterName.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + filterType.hashCode()
        result = 31 * result + criterionProviderKey.hashCode()
        result = 31 * result + spatialObject.hashCode()
        return result
    }

    override fun toString(): String {
        return "BeaconFilter(state=$state, beacon=$beacon, proximity=$proximity, filterName=$filterName, id=$id, filterType=$filterType, criterionProviderKey=$criterionProviderKey, spatialObject=$spatialObject)"
    }
}
