/*
 * Converts TriggerEvent.GeoTriggerStartEvent to and from a JSON object with three properties:
 * applicationState, which must appear, and eventTime and localEventTime, which may be omitted.
 * fromJson records in the bits of mask0 which optional properties it read. With both present it
 * calls the primary constructor; otherwise it reaches Kotlin's default-argument constructor
 * through a reflected, cached Constructor, so the class supplies the missing values. toJson writes
 * all three properties in a fixed order.
 */
package au.com.melmeren.point.model

import au.com.melmeren.point.net.engine.AppState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

class TriggerEvent_GeoTriggerStartEventJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerEvent.GeoTriggerStartEvent>() {
    /**
     * The order of these names fixes the selectName indices 0 to 2 used by the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options
    private val appStateAdapter: JsonAdapter<AppState>
    private val instantAdapter: JsonAdapter<Instant>
    private val stringAdapter: JsonAdapter<String>

    /**
     * Filled lazily on the first input that lacks an optional property. Concurrent first calls may
     * each look up the constructor, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<TriggerEvent.GeoTriggerStartEvent>? = null
    override fun fromJson(reader: JsonReader): TriggerEvent.GeoTriggerStartEvent {
        var applicationState: AppState? = null
        var eventTime: Instant? = null
        var localEventTime: String? = null
        // Bit 1 stands for eventTime and bit 2 for localEventTime, matching their parameter
        // positions. Bit 0 belongs to applicationState and is never cleared, because that argument
        // is always required.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value of an unknown key keeps the reader
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> applicationState = appStateAdapter!!.fromJson(reader)
                        ?: throw Util.unexpectedNull("applicationState", "applicationState", reader)
                1 -> {
                    // A JSON null throws at once, even though an omitted eventTime would instead
                    // be defaulted.
                    eventTime = instantAdapter!!.fromJson(reader)
                            ?: throw Util.unexpectedNull("eventTime", "eventTime", reader)
                    mask0 = mask0 and -0x3
                }
                2 -> {
                    localEventTime = stringAdapter!!.fromJson(reader)
                            ?: throw Util.unexpectedNull("localEventTime", "localEventTime", reader)
                    mask0 = mask0 and -0x5
                }
            }
        }
        reader.endObject()
        // -7 equals ~(2 or 4), meaning both optional bits were cleared. Example: input with only
        // localEventTime gives -1 and -5, which is -5. Bit 1 stays set, so this test fails and the
        // reflected constructor defaults eventTime.
        if (mask0 == -7) {
            return TriggerEvent.GeoTriggerStartEvent(
                    applicationState ?: throw Util.missingProperty("applicationState", "applicationState", reader),
                    eventTime as Instant,
                    localEventTime as String)
        }
        var constructor = constructorRef
        if (constructor == null) {
            // The signature is the three properties followed by the Int mask and Kotlin's marker
            // type. It must track the class constructor, or the lookup throws
            // NoSuchMethodException.
            constructor = TriggerEvent.GeoTriggerStartEvent::class.java.getDeclaredConstructor(AppState::class.java, Instant::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        }
        // applicationState is still checked for presence on this path. The nulls passed for unread
        // optional values are ignored, because their mask bits are set.
        return constructor.newInstance(applicationState ?: throw Util.missingProperty("applicationState", "applicationState", reader),
                eventTime, localEventTime, mask0,  /*DefaultConstructorMarker*/null)
    }

    /**
     * A null value throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TriggerEvent.GeoTriggerStartEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("applicationState")
        appStateAdapter!!.toJson(writer, value.applicationState)
        writer.name("eventTime")
        instantAdapter!!.toJson(writer, value.eventTime)
        writer.name("localEventTime")
        stringAdapter!!.toJson(writer, value.localEventTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TriggerEvent.GeoTriggerStartEvent)"
    }

    /**
     * The last argument to each moshi.adapter call names a property for Moshi's error messages.
     */
    init {
        options = JsonReader.Options.of("applicationState",
                "eventTime",
                "localEventTime")
        val emptySet = emptySet<Annotation>()
        appStateAdapter = moshi.adapter<AppState>(AppState::class.java, emptySet, "applicationState")
        val emptySet2 = emptySet<Annotation>()
        instantAdapter = moshi.adapter<Instant>(Instant::class.java, emptySet2, "eventTime")
        val emptySet3 = emptySet<Annotation>()
        stringAdapter = moshi.adapter<String>(String::class.java, emptySet3, "localEventTime")
    }
}
