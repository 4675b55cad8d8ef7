/*
 * Converts PendingEvent.PendingFenceEvent to and from a JSON object with four keys, each handled
 * by a nested adapter that the Moshi instance supplies when the class is built. fromJson reads the
 * keys in any order and matches them against options by index. It skips unknown keys and builds
 * the object only after the whole JSON object has been read. toJson writes the same four keys in a
 * fixed order. All four properties are required, so a null or missing value makes reading fail.
 */
package au.com.melmeren.point.model

import au.com.melmeren.model.geo.ISpatialObject
import au.com.melmeren.point.model.TriggerEvent.FenceEnteredEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.UUID

class PendingEvent_PendingFenceEventJsonAdapter(moshi: Moshi) : JsonAdapter<PendingEvent.PendingFenceEvent>() {

    override fun toString(): String = "GeneratedJsonAdapter(${"PendingEvent.PendingFenceEvent"})"

    /**
     * The positions 0–3 in this list are the branch numbers in fromJson. Reordering these names
     * without reordering the branches would route values into the wrong properties.
     */
    private val options: Options =
        Options.of("zoneInfo", "triggerChainId", "spatialObject", "fenceEntryEvents")

    private val notificationZoneInfoAdapter: JsonAdapter<NotificationZoneInfo> = moshi.adapter(
        NotificationZoneInfo::class.java,
        emptySet(), "zoneInfo"
    )

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(
        UUID::class.java,
        emptySet(), "triggerChainId"
    )

    private val iSpatialObjectAdapter: JsonAdapter<ISpatialObject> = moshi.adapter(
        ISpatialObject::class.java,
        emptySet(), "spatialObject"
    )

    /**
     * Types.newParameterizedType keeps the element type, so Moshi returns an adapter for
     * List<FenceEnteredEvent> rather than one for a raw list.
     */
    private val listOfFenceEnteredEventAdapter: JsonAdapter<List<FenceEnteredEvent>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            FenceEnteredEvent::class.java
        ),
        emptySet(), "fenceEntryEvents"
    )

    override fun fromJson(reader: JsonReader): PendingEvent.PendingFenceEvent {
        var zoneInfo: NotificationZoneInfo? = null
        var triggerChainId: UUID? = null
        var spatialObject: ISpatialObject? = null
        var fenceEntryEvents: List<FenceEnteredEvent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matched name. For an unknown name it returns -1
            // and leaves the name unread, which is why that branch calls skipName before
            // skipValue. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once with unexpectedNull. A key that never
                // appears is caught only after endObject, through missingProperty.
                0 -> zoneInfo = notificationZoneInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "zoneInfo",
                        "zoneInfo", reader
                    )
                1 -> triggerChainId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "triggerChainId",
                    "triggerChainId", reader
                )
                2 -> spatialObject = iSpatialObjectAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("spatialObject", "spatialObject", reader)
                3 -> fenceEntryEvents = listOfFenceEnteredEventAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "fenceEntryEvents",
                        "fenceEntryEvents", reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared. The first such property,
        // in parameter order, throws.
        return PendingEvent.PendingFenceEvent(
            zoneInfo = zoneInfo ?: throw Util.missingProperty("zoneInfo", "zoneInfo", reader),
            triggerChainId = triggerChainId
                ?: throw Util.missingProperty(
                    "triggerChainId",
                    "triggerChainId", reader
                ),
            spatialObject = spatialObject
                ?: throw Util.missingProperty("spatialObject", "spatialObject", reader),
            fenceEntryEvents = fenceEntryEvents
                ?: throw Util.missingProperty(
                    "fenceEntryEvents",
                    "fenceEntryEvents", reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: PendingEvent.PendingFenceEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options list, and every property is
        // written because none of them can be null.
        writer.beginObject()
        writer.name("zoneInfo")
        notificationZoneInfoAdapter.toJson(writer, value.zoneInfo)
        writer.name("triggerChainId")
        uUIDAdapter.toJson(writer, value.triggerChainId)
        writer.name("spatialObject")
        iSpatialObjectAdapter.toJson(writer, value.spatialObject)
        writer.name("fenceEntryEvents")
        listOfFenceEnteredEventAdapter.toJson(writer, value.fenceEntryEvents)
        writer.endObject()
    }
}
