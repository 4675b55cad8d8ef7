/*
 * Converts TriggerEvent.BeaconDetectedEvent to and from a JSON object with seven named fields,
 * handing each field's value to a Moshi adapter fetched once when the adapter is built. fromJson
 * reads the fields in any order into nullable locals and records in a bit mask which of the two
 * defaulted fields appeared. It then calls the primary constructor or a reflected defaults
 * constructor, which is cached in a volatile field. toJson writes all seven fields in a fixed
 * order.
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
import org.threeten.bp.Instant
import java.lang.reflect.Constructor
import java.util.UUID

class TriggerEvent_BeaconDetectedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TriggerEvent.BeaconDetectedEvent>() {
    /**
     * The position of each name here is the number selectName returns, so this order must stay
     * aligned with the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("beaconId", "beaconName", "proximity", "locations", "applicationState",
            "eventTime", "localEventTime")

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter<UUID>(UUID::class.java, emptySet(),
        "beaconId")

    /**
     * One adapter serves both String properties, beaconName and localEventTime.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "beaconName")

    private val proximityAdapter: JsonAdapter<Proximity> =
        moshi.adapter<Proximity>(Proximity::class.java, emptySet(), "proximity")

    private val listOfRealLocationDetailsAdapter: JsonAdapter<List<RealLocationDetails>> =
        moshi.adapter<List<RealLocationDetails>>(Types.newParameterizedType(List::class.java,
            RealLocationDetails::class.java), emptySet(), "locations")

    private val appStateAdapter: JsonAdapter<AppState> = moshi.adapter<AppState>(AppState::class.java,
        emptySet(), "applicationState")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java,
        emptySet(), "eventTime")

    @Volatile
    private var constructorRef: Constructor<TriggerEvent.BeaconDetectedEvent>? = null

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("TriggerEvent.BeaconDetectedEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): TriggerEvent.BeaconDetectedEvent {
        // Each local starts as null so that a field absent from the JSON can be detected after the
        // loop.
        var beaconId: UUID? = null
        var beaconName: String? = null
        var proximity: Proximity? = null
        var locations: List<RealLocationDetails>? = null
        var applicationState: AppState? = null
        var eventTime: Instant? = null
        var localEventTime: String? = null
        // All bits start set; clearing bit 5 (0x20) marks eventTime as supplied and clearing bit 6
        // (0x40) marks localEventTime, and any bit still set tells the defaults constructor to use
        // that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are dropped together with their values, so extra keys
                    // are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, while a key that is absent is only
                    // reported after the loop by missingProperty.
                    beaconId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beaconId",
                        "beaconId", reader)
                }
                1 -> {
                    beaconName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beaconName",
                        "beaconName", reader)
                }
                2 -> {
                    proximity = proximityAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("proximity", "proximity", reader)
                }
                3 -> {
                    locations = listOfRealLocationDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "locations", "locations", reader)
                }
                4 -> {
                    applicationState = appStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "applicationState", "applicationState", reader)
                }
                5 -> {
                    eventTime = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTime",
                        "eventTime", reader)
                    // Starting from -1, this leaves 0xffffffdf, with only bit 5 cleared.
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    localEventTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "localEventTime", "localEventTime", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff9f is -1 with bits 5 and 6 both cleared, so both defaulted fields were read; if
        // only eventTime was present the mask is 0xffffffdf and the reflective branch runs.
        if (mask0 == 0xffffff9f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TriggerEvent.BeaconDetectedEvent(
                beaconId = beaconId ?: throw Util.missingProperty("beaconId", "beaconId", reader),
                beaconName = beaconName ?: throw Util.missingProperty("beaconName", "beaconName", reader),
                proximity = proximity ?: throw Util.missingProperty("proximity", "proximity", reader),
                locations = locations ?: throw Util.missingProperty("locations", "locations", reader),
                applicationState = applicationState ?: throw Util.missingProperty("applicationState", "applicationState", reader),
                eventTime = eventTime as Instant,
                localEventTime = localEventTime as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter list is the seven property types followed by the int mask and the
                // marker type, and it must match the constructor's declared signature exactly, or
                // the lookup throws.
                localConstructor = TriggerEvent.BeaconDetectedEvent::class.java.getDeclaredConstructor(UUID::class.java,
                    String::class.java, Proximity::class.java, List::class.java, AppState::class.java,
                    Instant::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Absent defaulted fields are passed as null, and their still-set mask bits make the
            // constructor substitute the defaults in their place.
            return localConstructor!!.newInstance(
                beaconId ?: throw Util.missingProperty("beaconId", "beaconId", reader),
                beaconName ?: throw Util.missingProperty("beaconName", "beaconName", reader),
                proximity ?: throw Util.missingProperty("proximity", "proximity", reader),
                locations ?: throw Util.missingProperty("locations", "locations", reader),
                applicationState ?: throw Util.missingProperty("applicationState", "applicationState", reader),
                eventTime,
                localEventTime,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TriggerEvent.BeaconDetectedEvent?) {
        if (value_ == null) {
            // Null is rejected rather than written, so callers that need nulls must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaulted ones included, so the output always holds all seven
        // names and parses back through fromJson's direct-constructor branch.
        writer.beginObject()
        writer.name("beaconId")
        uUIDAdapter.toJson(writer, value_.beaconId)
        writer.name("beaconName")
        stringAdapter.toJson(writer, value_.beaconName)
        writer.name("proximity")
        proximityAdapter.toJson(writer, value_.proximity)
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
