/*
 * Reads and writes TriggerEvent.TempoUpdateEvent as a JSON object, passing each key to a Moshi
 * adapter fetched once at construction. The locations list is handled by an adapter for
 * List<RealLocationDetails>. fromJson collects values in any key order and skips unknown names. It
 * records in a mask which of the defaulted fields eventTime and localEventTime arrived, then uses
 * either the plain constructor or a cached reflective call to the synthetic defaults constructor.
 * toJson writes all five keys.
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

class TriggerEvent_TempoUpdateEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TriggerEvent.TempoUpdateEvent>() {

    /**
     * selectName returns the position of a matched key in this list, 0 through 4, which the when
     * branches in fromJson switch on; an unmatched key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("destinationId",
            "locations",
            "applicationState",
            "eventTime",
            "localEventTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "destinationId")

    /**
     * Types.newParameterizedType builds the generic List<RealLocationDetails> type, so Moshi
     * supplies an adapter that converts each element, not just a raw list.
     */
    private val listOfRealLocationDetailsAdapter: JsonAdapter<List<RealLocationDetails>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RealLocationDetails::class.java),
            emptySet(), "locations")

    private val appStateAdapter: JsonAdapter<AppState> = moshi.adapter(AppState::class.java,
            emptySet(), "applicationState")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "eventTime")

    /**
     * The constructor is cached after its first reflective lookup; a concurrent first use only
     * repeats that lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TriggerEvent.TempoUpdateEvent>? = null

    /**
     * 51 is the exact length: the 21-character prefix, the 29-character type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(51) {
                append("GeneratedJsonAdapter(").append("TriggerEvent.TempoUpdateEvent")
                        .append(')')
            }

    override fun fromJson(reader: JsonReader): TriggerEvent.TempoUpdateEvent {
        var destinationId: String? = null
        var locations: List<RealLocationDetails>? = null
        var applicationState: AppState? = null
        var eventTime: Instant? = null
        var localEventTime: String? = null
        // Bits that remain set after the loop select defaults. Only bit 3 (eventTime) and bit 4
        // (localEventTime) can be cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    destinationId = stringAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("destinationId", "destinationId", reader)
                }
                1 -> {
                    // A JSON null for locations is an error, not an empty list; an empty array is
                    // accepted as it is.
                    locations = listOfRealLocationDetailsAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("locations", "locations", reader)
                }
                2 -> {
                    applicationState = appStateAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("applicationState", "applicationState", reader)
                }
                3 -> {
                    eventTime = instantAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("eventTime", "eventTime", reader)
                    // Clears bit 3 (0x8) so eventTime is not defaulted.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    localEventTime = stringAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("localEventTime", "localEventTime", reader)
                    // Clears bit 4 (0x10) so localEventTime is not defaulted.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality with 0xffffffe7 means both defaulted fields were read. Example: if neither is
        // present, mask0 stays -1 and the reflective path defaults both fields.
        if (mask0 == 0xffffffe7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return TriggerEvent.TempoUpdateEvent(
                destinationId = destinationId ?: throw Util.missingProperty("destinationId",
                        "destinationId", reader),
                locations = locations ?: throw Util.missingProperty("locations", "locations",
                        reader),
                applicationState = applicationState ?: throw
                        Util.missingProperty("applicationState", "applicationState", reader),
                eventTime = eventTime as Instant,
                localEventTime = localEventTime as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily cached)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TriggerEvent.TempoUpdateEvent> =
                constructorRef ?: TriggerEvent.TempoUpdateEvent::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java,
                    AppState::class.java,
                    Instant::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // mask0 is passed as the int mask and the final null fills the marker parameter. A
            // missing destinationId, locations or applicationState still throws before the
            // constructor runs.
            return localConstructor.newInstance(
                destinationId ?: throw Util.missingProperty("destinationId", "destinationId",
                        reader),
                locations ?: throw Util.missingProperty("locations", "locations",
                        reader),
                applicationState ?: throw Util.missingProperty("applicationState",
                        "applicationState", reader),
                eventTime,
                localEventTime,
                mask0,
                null
            )
        }
    }

    /**
     * Every field, including the defaulted ones, is written each time in declaration order. A null
     * value throws; nullSafe() wraps the adapter when null must be written.
     */
    override fun toJson(writer: JsonWriter, value_: TriggerEvent.TempoUpdateEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("destinationId")
        stringAdapter.toJson(writer, value_.destinationId)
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
