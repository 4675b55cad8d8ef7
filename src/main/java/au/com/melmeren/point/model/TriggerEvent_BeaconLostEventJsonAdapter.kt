/*
 * Converts a BeaconLostEvent to and from a JSON object with Moshi, handing each field to a
 * per-type adapter obtained once from the Moshi instance. Reading matches keys against a fixed
 * name table and collects values into locals. It rejects explicit nulls and absent required
 * fields, and tracks in a bit mask which of the two defaulted fields were seen. When both were
 * seen it calls the ordinary constructor; otherwise it reflectively calls the defaults-filling
 * constructor, caching it. Writing emits all eight fields in a fixed order.
 */
package au.com.melmeren.point.model

import au.com.melmeren.application.model.Proximity
import au.com.melmeren.point.net.engine.AppState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID
import org.threeten.bp.Instant

class TriggerEvent_BeaconLostEventJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerEvent.BeaconLostEvent>() {

  /**
   * selectName returns the index of the matched key in this list, and the branches in fromJson are
   * numbered against that order, so reordering or inserting names here shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("beaconId", "beaconName", "proximity", "dwellTime",
      "locations", "applicationState", "eventTime", "localEventTime")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "beaconId")

  /**
   * Shared by both string fields, beaconName and localEventTime.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "beaconName")

  private val proximityAdapter: JsonAdapter<Proximity> = moshi.adapter(Proximity::class.java, emptySet(), "proximity")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "dwellTime")

  private val listOfRealLocationDetailsAdapter: JsonAdapter<List<RealLocationDetails>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RealLocationDetails::class.java), emptySet(),
      "locations")

  private val appStateAdapter: JsonAdapter<AppState> = moshi.adapter(AppState::class.java, emptySet(),
      "applicationState")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "eventTime")

  /**
   * Holds the defaults-filling constructor after its first reflective lookup; volatile so a value
   * stored by one thread is visible to others, and racing first lookups just store the same
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TriggerEvent.BeaconLostEvent>? = null

  override fun toString(): String = StringBuilder(50)
      .append("GeneratedJsonAdapter(").append("TriggerEvent.BeaconLostEvent").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): TriggerEvent.BeaconLostEvent {
    var beaconId: UUID? = null
    var beaconName: String? = null
    var proximity: Proximity? = null
    var dwellTime: Long? = null
    var locations: List<RealLocationDetails>? = null
    var applicationState: AppState? = null
    var eventTime: Instant? = null
    var localEventTime: String? = null
    // Every bit starts set, and a set bit tells the defaults-filling constructor to use that
    // parameter's default; only bit 6 (eventTime, seventh parameter) and bit 7 (localEventTime)
    // are ever cleared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again, and its later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          beaconId = uUIDAdapter.fromJson(reader)
          // Thrown when the key is present with a JSON null; an absent key is caught after the
          // loop by missingProperty instead.
          if (beaconId == null) throw Util.unexpectedNull("beaconId", "beaconId", reader)
        }
        1 -> {
          beaconName = stringAdapter.fromJson(reader)
          if (beaconName == null) throw Util.unexpectedNull("beaconName", "beaconName", reader)
        }
        2 -> {
          proximity = proximityAdapter.fromJson(reader)
          if (proximity == null) throw Util.unexpectedNull("proximity", "proximity", reader)
        }
        3 -> {
          dwellTime = longAdapter.fromJson(reader)
          if (dwellTime == null) throw Util.unexpectedNull("dwellTime", "dwellTime", reader)
        }
        4 -> {
          locations = listOfRealLocationDetailsAdapter.fromJson(reader)
          if (locations == null) throw Util.unexpectedNull("locations", "locations", reader)
        }
        5 -> {
          applicationState = appStateAdapter.fromJson(reader)
          if (applicationState == null) throw Util.unexpectedNull("applicationState", "applicationState", reader)
        }
        6 -> {
          eventTime = instantAdapter.fromJson(reader)
          if (eventTime == null) throw Util.unexpectedNull("eventTime", "eventTime", reader)
          // Clearing bit 6 marks eventTime as supplied, so the constructor keeps the parsed value
          // rather than its default.
          mask = mask and 0x40.inv()
        }
        7 -> {
          localEventTime = stringAdapter.fromJson(reader)
          if (localEventTime == null) throw Util.unexpectedNull("localEventTime", "localEventTime", reader)
          mask = mask and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff3f is -1 with bits 6 and 7 cleared, meaning both defaulted fields were read. If only
    // eventTime was read, mask is 0xffffffbf, bit 7 stays set, and the else branch lets
    // localEventTime take its default.
    if (mask == 0xffffff3f.toInt()) {
      // Both defaulted parameters (eventTime, localEventTime) were read, so the primary constructor can be used.

      if (beaconId == null) throw Util.missingProperty("beaconId", "beaconId", reader)
      if (beaconName == null) throw Util.missingProperty("beaconName", "beaconName", reader)
      if (proximity == null) throw Util.missingProperty("proximity", "proximity", reader)
      if (dwellTime == null) throw Util.missingProperty("dwellTime", "dwellTime", reader)
      // Unboxes the Long so the constructor's primitive long parameter receives a plain value.
      val dwellTime_ = dwellTime as Long
      if (locations == null) throw Util.missingProperty("locations", "locations", reader)
      if (applicationState == null) throw Util.missingProperty("applicationState", "applicationState", reader)
      @Suppress("UNCHECKED_CAST")
      return TriggerEvent.BeaconLostEvent(beaconId as UUID, beaconName as String, proximity as Proximity, dwellTime_,
          locations as List<RealLocationDetails>, applicationState as AppState, eventTime as Instant,
          localEventTime as String)
    } else {
      // At least one defaulted parameter is absent; use the synthetic defaults constructor
      // with the presence mask so the missing values get their defaults.

      val localConstructor = constructorRef
      // Parameters mirror the primary constructor, followed by the int mask and the marker type;
      // this lookup runs before the required-field checks, so it happens even when parsing is
      // about to fail.
      val constructor : Constructor<TriggerEvent.BeaconLostEvent> = localConstructor ?:
          TriggerEvent.BeaconLostEvent::class.java.getDeclaredConstructor(
          UUID::class.java, String::class.java, Proximity::class.java, Long::class.javaPrimitiveType, List::class.java,
          AppState::class.java, Instant::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
      if (beaconId == null) throw Util.missingProperty("beaconId", "beaconId", reader)
      if (beaconName == null) throw Util.missingProperty("beaconName", "beaconName", reader)
      if (proximity == null) throw Util.missingProperty("proximity", "proximity", reader)
      if (dwellTime == null) throw Util.missingProperty("dwellTime", "dwellTime", reader)
      if (locations == null) throw Util.missingProperty("locations", "locations", reader)
      if (applicationState == null) throw Util.missingProperty("applicationState", "applicationState", reader)
      // An absent defaulted field is passed as null, and its still-set mask bit makes the
      // constructor use the default instead; the trailing null fills the marker parameter.
      return constructor.newInstance(
          beaconId,
          beaconName,
          proximity,
          dwellTime,
          locations,
          applicationState,
          eventTime,
          localEventTime,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TriggerEvent.BeaconLostEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both defaulted fields are always written too, so reading this output back clears both mask
    // bits and takes the primary constructor path.
    writer.beginObject()
    writer.name("beaconId")
    uUIDAdapter.toJson(writer, value_.beaconId)
    writer.name("beaconName")
    stringAdapter.toJson(writer, value_.beaconName)
    writer.name("proximity")
    proximityAdapter.toJson(writer, value_.proximity)
    writer.name("dwellTime")
    longAdapter.toJson(writer, value_.dwellTime)
    writer.name("locations")
    listOfRealLocationDetailsAdapter.toJson(writer, value_.locations)
    writer.name("applicationState")
    appStateAdapter.toJson(writer, value_.applicationState)
    writer.name("eventTime")
    instantAdapter.toJson(writer, value_.eventTime)
    writer.name("localEventTime")
    stringAdapter.toJson(writer, value_.localEventTime)
    writer.endObject()
  }
}
