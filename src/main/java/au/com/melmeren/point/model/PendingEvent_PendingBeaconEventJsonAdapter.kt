/*
 * Reads and writes PendingEvent.PendingBeaconEvent as a JSON object with four keys, delegating
 * each field to a sub-adapter looked up from the Moshi instance when this adapter is constructed.
 * spatialObject is declared as the ISpatialObject interface, so how it is read and written depends
 * on the adapter Moshi resolves for that interface. fromJson collects the fields in any key order
 * and constructs the event only after endObject, failing on any field that is null or absent.
 * toJson emits zoneInfo, triggerChainId, spatialObject and beaconDetected in that order.
 */
package au.com.melmeren.point.model

import au.com.melmeren.model.geo.ISpatialObject
import au.com.melmeren.point.model.TriggerEvent.BeaconDetectedEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.UUID

class PendingEvent_PendingBeaconEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PendingEvent.PendingBeaconEvent>() {
  /**
   * selectName maps these keys to indexes 0 to 3 in list order and any other key to -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("zoneInfo", "triggerChainId", "spatialObject", "beaconDetected")

  /**
   * The nested zone object is parsed entirely by this sub-adapter, so a missing or null field
   * inside it fails there, before this adapter's own checks run.
   */
  private val notificationZoneInfoAdapter: JsonAdapter<NotificationZoneInfo> =
      moshi.adapter<NotificationZoneInfo>(NotificationZoneInfo::class.java, emptySet(), "zoneInfo")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter<UUID>(UUID::class.java, emptySet(),
      "triggerChainId")

  private val iSpatialObjectAdapter: JsonAdapter<ISpatialObject> =
      moshi.adapter<ISpatialObject>(ISpatialObject::class.java, emptySet(), "spatialObject")

  private val beaconDetectedEventAdapter: JsonAdapter<BeaconDetectedEvent> =
      moshi.adapter<BeaconDetectedEvent>(BeaconDetectedEvent::class.java, emptySet(),
      "beaconDetected")

  /**
   * The 53 passed to buildString is only an initial capacity hint; the result is the same whatever
   * its value.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("PendingEvent.PendingBeaconEvent").append(')')
    }

  override fun fromJson(reader: JsonReader): PendingEvent.PendingBeaconEvent {
    var zoneInfo: NotificationZoneInfo? = null
    var triggerChainId: UUID? = null
    var spatialObject: ISpatialObject? = null
    var beaconDetected: BeaconDetectedEvent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: for {"triggerChainId":…, "extra":1, "zoneInfo":{…}} selectName yields 1, then -1
      // (extra and its value skipped), then 0, so key order and extra keys do not matter.
      when (reader.selectName(options)) {
        0 -> zoneInfo = notificationZoneInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("zoneInfo", "zoneInfo", reader)
        1 -> triggerChainId = uUIDAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("triggerChainId", "triggerChainId", reader)
        2 -> spatialObject = iSpatialObjectAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("spatialObject", "spatialObject", reader)
        3 -> beaconDetected = beaconDetectedEventAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("beaconDetected", "beaconDetected", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-field checks run in parameter order, so when both zoneInfo and beaconDetected
    // are absent the error names zoneInfo. A repeated key keeps only its last value.
    return PendingEvent.PendingBeaconEvent(
        zoneInfo = zoneInfo ?: throw Util.missingProperty("zoneInfo", "zoneInfo", reader),
        triggerChainId = triggerChainId ?: throw Util.missingProperty("triggerChainId",
            "triggerChainId", reader),
        spatialObject = spatialObject ?: throw Util.missingProperty("spatialObject",
            "spatialObject", reader),
        beaconDetected = beaconDetected ?: throw Util.missingProperty("beaconDetected",
            "beaconDetected", reader)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: PendingEvent.PendingBeaconEvent?) {
    // A null value is rejected rather than written as JSON null; callers that need null output
    // must use the nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneInfo")
    notificationZoneInfoAdapter.toJson(writer, value_.zoneInfo)
    writer.name("triggerChainId")
    uUIDAdapter.toJson(writer, value_.triggerChainId)
    writer.name("spatialObject")
    iSpatialObjectAdapter.toJson(writer, value_.spatialObject)
    writer.name("beaconDetected")
    beaconDetectedEventAdapter.toJson(writer, value_.beaconDetected)
    writer.endObject()
  }
}
