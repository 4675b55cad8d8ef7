/*
 * Converts TriggerEvent.TempoStopEvent to and from a JSON object with five keys, handing each
 * value to a Moshi adapter that is looked up once in the constructor. fromJson reads the keys in
 * any order and ignores unknown names. It tracks in a bit mask which of the two defaulted fields,
 * eventTime and localEventTime, were present. If both were read it calls the constructor directly;
 * otherwise it calls Kotlin's synthetic defaults constructor through reflection and caches that
 * constructor in constructorRef. toJson always writes every field.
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

class TriggerEvent_TempoStopEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TriggerEvent.TempoStopEvent>() {

    /**
     * The list order fixes the when branches: selectName returns 0 for destinationId through 4 for
     * localEventTime, and -1 for any name not in the list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("destinationId",
            "stopReason",
            "applicationState",
            "eventTime",
            "localEventTime")

    /**
     * This one adapter reads and writes both destinationId and localEventTime.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "destinationId")

    private val stopReasonAdapter: JsonAdapter<TriggerEvent.TempoStopEvent.StopReason> =
            moshi.adapter(TriggerEvent.TempoStopEvent.StopReason::class.java, emptySet(),
            "stopReason")

    private val appStateAdapter: JsonAdapter<AppState> = moshi.adapter(AppState::class.java,
            emptySet(), "applicationState")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "eventTime")

    /**
     * Holds the reflective constructor once it has been looked up. Volatile makes a value written
     * by one thread visible to the others; if two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<TriggerEvent.TempoStopEvent>? = null

    /**
     * The capacity of 49 is the exact length of the text: 21 for the prefix, 27 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
                append("GeneratedJsonAdapter(").append("TriggerEvent.TempoStopEvent").append(')')
            }

    override fun fromJson(reader: JsonReader): TriggerEvent.TempoStopEvent {
        var destinationId: String? = null
        var stopReason: TriggerEvent.TempoStopEvent.StopReason? = null
        var applicationState: AppState? = null
        var eventTime: Instant? = null
        var localEventTime: String? = null
        // A set bit in mask0 marks a constructor parameter that should take its default. Starting
        // at -1 sets every bit, and only bit 3 (eventTime) and bit 4 (localEventTime) are ever
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, while an absent key is only caught after
                    // the loop by missingProperty. If a key repeats, the later value overwrites
                    // the earlier one.
                    destinationId = stringAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("destinationId", "destinationId", reader)
                }
                1 -> {
                    stopReason = stopReasonAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("stopReason", "stopReason", reader)
                }
                2 -> {
                    applicationState = appStateAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("applicationState", "applicationState", reader)
                }
                3 -> {
                    eventTime = instantAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("eventTime", "eventTime", reader)
                    // Clearing bit 3 (0x8) tells the defaults constructor to use the parsed
                    // eventTime.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    localEventTime = stringAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("localEventTime", "localEventTime", reader)
                    // Clearing bit 4 (0x10) does the same for localEventTime.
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
        // 0xffffffe7 is -1 with bits 3 and 4 cleared, which happens only when both defaulted
        // fields were read, so the casts below cannot see null. Example: if only eventTime is
        // present, mask0 is 0xfffffff7, the else branch runs and localEventTime takes its default.
        if (mask0 == 0xffffffe7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return TriggerEvent.TempoStopEvent(
                destinationId = destinationId ?: throw Util.missingProperty("destinationId",
                        "destinationId", reader),
                stopReason = stopReason ?: throw Util.missingProperty("stopReason", 
                        "stopReason", reader),
                applicationState = applicationState ?: throw
                        Util.missingProperty("applicationState", "applicationState", reader),
                eventTime = eventTime as Instant,
                localEventTime = localEventTime as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily cached)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TriggerEvent.TempoStopEvent> =
                constructorRef ?: TriggerEvent.TempoStopEvent::class.java.getDeclaredConstructor(
                    String::class.java,
                    TriggerEvent.TempoStopEvent.StopReason::class.java,
                    AppState::class.java,
                    Instant::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments follow the getDeclaredConstructor parameter list: the five values,
            // then mask0, then null for the marker parameter. A null passed for a field whose mask
            // bit is set is replaced by that field's default. The three required fields still
            // throw missingProperty when their keys were absent.
            return localConstructor.newInstance(
                destinationId ?: throw Util.missingProperty("destinationId", "destinationId",
                        reader),
                stopReason ?: throw Util.missingProperty("stopReason", "stopReason",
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
     * The five keys are written in a fixed order, including both defaulted fields, so the output
     * never omits a property. A null value throws at once; use nullSafe() when null must be
     * written.
     */
    override fun toJson(writer: JsonWriter, value_: TriggerEvent.TempoStopEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("destinationId")
        stringAdapter.toJson(writer, value_.destinationId)
        writer.name("stopReason")
        stopReasonAdapter.toJson(writer, value_.stopReason)
        writer.name("applicationState")
        appStateAdapter.toJson(writer, value_.applicationState)
        writer.name("eventTime")
        instantAdapter.toJson(writer, value_.eventTime)
        writer.name("localEventTime")
        stringAdapter.toJson(writer, value_.localEventTime)
        writer.endObject()
    }
}
