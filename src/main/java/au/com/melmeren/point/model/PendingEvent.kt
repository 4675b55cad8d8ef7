package au.com.melmeren.point.model

import au.com.melmeren.model.geo.ISpatialObject
import au.com.melmeren.point.model.TriggerEvent.BeaconDetectedEvent
import au.com.melmeren.point.model.TriggerEvent.FenceEnteredEvent
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Represents the base PendingEvent data.
 * @property zoneInfo Information on the zone this event refers to.
 * @property triggerChainId The id of the trigger chain which generated this event.
 */
sealed class PendingEvent(open val zoneInfo: NotificationZoneInfo,
                          open val triggerChainId: UUID,
                          private val spatialObject: ISpatialObject) {
    /**
     * Pending event generated from a fence trigger.
     * @param spatialObject The spatialObject that triggered this event.
     * @param fenceEntryEvents The list of fence entry triggered events.
     */
    @JsonClass(generateAdapter = true)
    data class PendingFenceEvent(override val zoneInfo: NotificationZoneInfo,
                                 override val triggerChainId: UUID,
                                 val spatialObject: ISpatialObject,
                                 val fenceEntryEvents: List<FenceEnteredEvent>)
            : PendingEvent(zoneInfo, triggerChainId, spatialObject)

    /**
     * Pending event generated from a beacon trigger.
     * @param spatialObject The spatialObject that triggered this event.
     * @param beaconDetected The beacon detection event.
     */
    @JsonClass(generateAdapter = true)
    data class PendingBeaconEvent(override val zoneInfo: NotificationZoneInfo,
                                  override val triggerChainId: UUID,
                                  val spatialObject: ISpatialObject,
                                  val beaconDetected: BeaconDetectedEvent)
            : PendingEvent(zoneInfo, triggerChainId, spatialObject)
}
