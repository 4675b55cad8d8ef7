/*
 * Converts TriggerEvent.FenceExitedEvent to and from a JSON object with nine named properties,
 * using one Moshi adapter per property type that the init block fetches once. fromJson reads keys
 * in any order. It records in mask0 which of the two optional properties, eventTime and
 * localEventTime, it has read. If both were read, it calls the primary constructor directly.
 * Otherwise it calls Kotlin's default-argument constructor through reflection, so the class
 * supplies the missing values, and it caches that constructor in constructorRef. toJson writes all
 * nine properties in a fixed order.
 */
package au.com.melmeren.point.model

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

/**
 * Holds one adapter per distinct property type, so the String adapter serves both fenceName and
 * localEventTime, and the Double adapter serves both distance and distanceRequired.
 */
class TriggerEvent_FenceExitedEventJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerEvent.FenceExitedEvent>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson. Reordering
     * the names without changing the when branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options
    private val uUIDAdapter: JsonAdapter<UUID>
    private val stringAdapter: JsonAdapter<String>
    private val doubleAdapter: JsonAdapter<Double>
    private val longAdapter: JsonAdapter<Long>
    private val listOfRealLocationDetailsAdapter: JsonAdapter<List<RealLocationDetails>>
    private val appStateAdapter: JsonAdapter<AppState>
    private val instantAdapter: JsonAdapter<Instant>

    /**
     * The constructor is looked up reflectively on first need and kept here; volatile makes a
     * stored value visible to other threads. Concurrent first calls may each look it up, and the
     * last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<TriggerEvent.FenceExitedEvent>? = null
    /**
     * Each property starts as null and is filled when its key appears; a repeated key overwrites
     * the earlier value. A key with a JSON null throws at once via unexpectedNull. A required key
     * that never appears throws via missingProperty, but only after the whole object has been
     * read.
     */
    override fun fromJson(reader: JsonReader): TriggerEvent.FenceExitedEvent {
        var fenceId: UUID? = null
        var fenceName: String? = null
        var distance: Double? = null
        var distanceRequired: Double? = null
        var dwellTime: Long? = null
        var locations: List<RealLocationDetails>? = null
        var applicationState: AppState? = null
        var eventTime: Instant? = null
        var localEventTime: String? = null
        // All bits start set. Reading eventTime clears bit 7 and reading localEventTime clears bit
        // 8, which match their parameter positions in the constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key needs both its name and its value skipped, so the reader
                    // lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> fenceId = uUIDAdapter!!.fromJson(reader) ?: throw Util.unexpectedNull("fenceId", "fenceId", reader)
                1 -> fenceName = stringAdapter!!.fromJson(reader)
                        ?: throw Util.unexpectedNull("fenceName", "fenceName", reader)
                2 -> distance = doubleAdapter!!.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance", reader)
                3 -> distanceRequired = doubleAdapter!!.fromJson(reader)
                        ?: throw Util.unexpectedNull("distanceRequired", "distanceRequired", reader)
                4 -> dwellTime = longAdapter!!.fromJson(reader) ?: throw Util.unexpectedNull("dwellTime", "dwellTime", reader)
                5 -> locations = listOfRealLocationDetailsAdapter!!.fromJson(reader)
                        ?: throw Util.unexpectedNull("locations", "locations", reader)
                6 -> applicationState = appStateAdapter!!.fromJson(reader)
                        ?: throw Util.unexpectedNull("applicationState", "applicationState", reader)
                7 -> {
                    eventTime = instantAdapter!!.fromJson(reader)
                            ?: throw Util.unexpectedNull("eventTime", "eventTime", reader)

                    // mask0 progress: its value initially is just 0b00000000_00000000_00000000_10000000
                    mask0 = mask0 and -129
                }
                8 -> {
                    localEventTime = stringAdapter!!.fromJson(reader)
                            ?: throw Util.unexpectedNull("localEventTime", "localEventTime", reader)

                    // mask0 progress: its value initially is just 0b00000000_00000000_00000001_00000000
                    mask0 = mask0 and -0x101
                }
            }
        }
        reader.endObject()
        // -385 equals ~(128 or 256), meaning both optional bits were cleared. The casts below
        // cannot fail here, because the branches that clear those bits reject null.
        if (mask0 == -385) {
            return TriggerEvent.FenceExitedEvent(
                    fenceId ?: throw Util.missingProperty("fenceId", "fenceId", reader),
                    fenceName ?: throw Util.missingProperty("fenceName", "fenceName", reader),
                    distance ?: throw Util.missingProperty("distance", "distance", reader),
                    distanceRequired ?: throw Util.missingProperty("distanceRequired", "distanceRequired", reader),
                    dwellTime ?: throw Util.missingProperty("dwellTime", "dwellTime", reader),
                    locations ?: throw Util.missingProperty("locations", "locations", reader),
                    applicationState ?: throw Util.missingProperty("applicationState", "applicationState", reader),
                    eventTime as Instant,
                    localEventTime as String)
        }
        // Example: if only eventTime arrived, mask0 is -1 and -129, which is -129. Bit 8 stays
        // set, so this constructor takes localEventTime from the class default and uses the
        // eventTime that was read.
        var constructor = constructorRef
        if (constructor == null) {
            // The parameter list mirrors the nine properties, followed by the Int mask and the
            // marker type that Kotlin appends to default-argument constructors. If the class
            // constructor changes, this list must change too, or getDeclaredConstructor throws
            // NoSuchMethodException.
            constructor = TriggerEvent.FenceExitedEvent::class.java.getDeclaredConstructor(UUID::class.java, String::class.java,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Long::class.javaPrimitiveType, List::class.java, AppState::class.java, Instant::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        }
        // eventTime and localEventTime may be null here; the constructor ignores any argument
        // whose mask bit is set.
        return constructor.newInstance(fenceId ?: throw Util.missingProperty("fenceId", "fenceId", reader),
                fenceName ?: throw Util.missingProperty("fenceName", "fenceName", reader),
                distance ?: throw Util.missingProperty("distance", "distance", reader),
                distanceRequired ?: throw Util.missingProperty("distanceRequired", "distanceRequired", reader),
                dwellTime ?: throw Util.missingProperty("dwellTime", "dwellTime", reader),
                locations ?: throw Util.missingProperty("locations", "locations", reader),
                applicationState ?: throw Util.missingProperty("applicationState", "applicationState", reader),
                eventTime, localEventTime, mask0,  /*DefaultConstructorMarker*/null)
    }

    /**
     * A null value throws instead of writing JSON null; a nullSafe wrapper handles nullable
     * values.
     */
    override fun toJson(writer: JsonWriter, value: TriggerEvent.FenceExitedEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including values that came from defaults, so output read back
        // by fromJson carries both optional keys.
        writer.beginObject()
        writer.name("fenceId")
        uUIDAdapter!!.toJson(writer, value.fenceId)
        writer.name("fenceName")
        stringAdapter!!.toJson(writer, value.fenceName)
        writer.name("distance")
        doubleAdapter!!.toJson(writer, value.distance)
        writer.name("distanceRequired")
        doubleAdapter!!.toJson(writer, value.distanceRequired)
        writer.name("dwellTime")
        longAdapter!!.toJson(writer, value.dwellTime)
        writer.name("locations")
        listOfRealLocationDetailsAdapter!!.toJson(writer, value.locations)
        writer.name("applicationState")
        appStateAdapter!!.toJson(writer, value.applicationState)
        writer.name("eventTime")
        instantAdapter!!.toJson(writer, value.eventTime)
        writer.name("localEventTime")
        stringAdapter!!.toJson(writer, value.localEventTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TriggerEvent.FenceExitedEvent)"
    }

    /**
     * Runs once per adapter instance. The last argument to each moshi.adapter call names a
     * property for Moshi's error messages.
     */
    init {
        options = JsonReader.Options.of("fenceId",
                "fenceName",
                "distance",
                "distanceRequired",
                "dwellTime",
                "locations",
                "applicationState",
                "eventTime",
                "localEventTime")
        val classUUID = UUID::class.java
        val emptySet = emptySet<Annotation>()
        uUIDAdapter = moshi.adapter<UUID>(classUUID, emptySet, "fenceId")
        val emptySet2 = emptySet<Annotation>()
        stringAdapter = moshi.adapter<String>(String::class.java, emptySet2, "fenceName")
        val emptySet3 = emptySet<Annotation>()
        // Double and Long are requested as primitive classes, matching the primitive double and
        // long parameters in the reflected constructor signature.
        doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet3, "distance")
        val emptySet4 = emptySet<Annotation>()
        longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet4, "dwellTime")
        // A List of RealLocationDetails needs a parameterized Type so Moshi picks an adapter for
        // the element type rather than for a raw List.
        val classOfRealLocationDetailsAdapter =
                Types.newParameterizedType(List::class.java, RealLocationDetails::class.java)
        val emptySet5 = emptySet<Annotation>()
        listOfRealLocationDetailsAdapter = moshi.adapter(classOfRealLocationDetailsAdapter, emptySet5, "locations")
        val emptySet6 = emptySet<Annotation>()
        appStateAdapter = moshi.adapter<AppState>(AppState::class.java, emptySet6, "applicationState")
        val emptySet7 = emptySet<Annotation>()
        instantAdapter = moshi.adapter<Instant>(Instant::class.java, emptySet7, "eventTime")
    }
}
