/*
 * Converts a fence-entered trigger event to and from a JSON object with six keys. Each value is
 * read or written through a per-type Moshi adapter that the constructor builds once. While
 * reading, a bit mask records whether eventTime and localEventTime were seen, and that choice
 * picks which event constructor is used. When either is missing, the constructor that fills in
 * default arguments is found by reflection on first use and cached for later calls. Writing always
 * emits all six keys in a fixed order.
 */
package au.com.melmeren.point.model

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

@Suppress("SpellCheckingInspection")
class TriggerEvent_FenceEnteredEventJsonAdapter : JsonAdapter<TriggerEvent.FenceEnteredEvent>
{
    /**
     * The index that selectName returns is a position in this list, so the when branches in
     * fromJson must keep the same order as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fenceId", "fenceName", "locations", "applicationState", "eventTime", "localEventTime")
    private val uUIDAdapter: JsonAdapter<UUID>
    private val stringAdapter: JsonAdapter<String>
    private val listOfRealLocationDetailsAdapter: JsonAdapter<List<RealLocationDetails>>
    private val appStateAdapter: JsonAdapter<AppState>
    private val instantAdapter: JsonAdapter<Instant>
    /**
     * Concurrent first reads may each look up the constructor; whichever result is stored last is
     * reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<TriggerEvent.FenceEnteredEvent>? = null

    constructor(moshi: Moshi) : super()
    {
      this.uUIDAdapter = moshi.adapter(UUID::class.java, emptySet(), "fenceId")
      // This adapter also serves localEventTime, which is read and written as a plain string.
      this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "fenceName")
      this.listOfRealLocationDetailsAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, RealLocationDetails::class.java), emptySet(), "locations")
      this.appStateAdapter = moshi.adapter(AppState::class.java, emptySet(), "applicationState")
      this.instantAdapter = moshi.adapter(Instant::class.java, emptySet(), "eventTime")
    }

    override fun toString(): String
    {
        val result = StringBuilder(52).append("GeneratedJsonAdapter(").append("TriggerEvent.FenceEnteredEvent").append(')').toString()
        return result
    }

    override fun fromJson(reader: JsonReader): TriggerEvent.FenceEnteredEvent
    {
        reader.beginObject()
        var localfenceId: UUID? = null
        var localfenceName: String? = null
        var locallocations: List<RealLocationDetails>? = null
        var localapplicationState: AppState? = null
        var localeventTime: Instant? = null
        // Every bit starts set, meaning every property is absent; reading a defaulted property
        // clears its bit.
        var mask0 = -1
        var locallocalEventTime: String? = null
        while (reader.hasNext())
        {
            when (reader.selectName(this.options)) {
                -1 ->
                {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    {
                    // An explicit JSON null is rejected here instead of being treated as absent,
                    // and a repeated key overwrites the earlier value.
                    localfenceId = this.uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fenceId", "fenceId", reader)
                }
                1 ->
                    {
                    localfenceName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fenceName", "fenceName", reader)
                }
                2 ->
                    {
                    locallocations = this.listOfRealLocationDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locations", "locations", reader)
                }
                3 ->
                    {
                    localapplicationState = this.appStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicationState", "applicationState", reader)
                }
                4 ->
                    {
                    localeventTime = this.instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTime", "eventTime", reader)
                    // Clearing bit 4 marks eventTime as supplied; for example, -1 becomes -17.
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 ->
                    {
                    locallocalEventTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localEventTime", "localEventTime", reader)
                    // Clearing bit 5 marks localEventTime as supplied; with both bits cleared, -1
                    // & ~0x30 gives -0x31.
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        // Required properties are checked only after the whole object has been consumed, so a
        // missing fenceId, fenceName, locations or applicationState raises missingProperty at this
        // point.
        reader.endObject()
        // Both defaulted properties were read, so the primary constructor can be used directly
        if (mask0 == -0x31)
        {
            return TriggerEvent.FenceEnteredEvent(localfenceId ?: throw Util.missingProperty("fenceId", "fenceId", reader), localfenceName ?: throw Util.missingProperty("fenceName", "fenceName", reader), locallocations ?: throw Util.missingProperty("locations", "locations", reader), localapplicationState ?: throw Util.missingProperty("applicationState", "applicationState", reader), localeventTime ?: throw NullPointerException("null cannot be cast to non-null type org.threeten.bp.Instant"), locallocalEventTime ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"))
        }
        else
        {
            // This is Kotlin's default-arguments constructor: the six properties, then the mask,
            // then a marker parameter.
            val localConstructor: Constructor<TriggerEvent.FenceEnteredEvent> = this.constructorRef ?: TriggerEvent.FenceEnteredEvent::class.java.getDeclaredConstructor(UUID::class.java, String::class.java, List::class.java, AppState::class.java, Instant::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // A set mask bit makes the constructor ignore the null passed for that property and
            // use its default; for example, a mask of -17 means only localEventTime is defaulted.
            return localConstructor.newInstance(
                    localfenceId ?: throw Util.missingProperty("fenceId", "fenceId", reader), localfenceName ?: throw Util.missingProperty("fenceName", "fenceName", reader), locallocations ?: throw Util.missingProperty("locations", "locations", reader), localapplicationState ?: throw Util.missingProperty("applicationState", "applicationState", reader), localeventTime, locallocalEventTime, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TriggerEvent.FenceEnteredEvent?)
    {
        // The value must be non-null; a nullable property needs a wrapped adapter.
        value?:throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Both defaulted properties are written unconditionally, so output read back always takes
        // the primary-constructor path.
        writer.beginObject()
        writer.name("fenceId")
        this.uUIDAdapter.toJson(writer, value.fenceId)
        writer.name("fenceName")
        this.stringAdapter.toJson(writer, value.fenceName)
        writer.name("locations")
        this.listOfRealLocationDetailsAdapter.toJson(writer, value.locations)
        writer.name("applicationState")
        this.appStateAdapter.toJson(writer, value.applicationState)
        writer.name("eventTime")
        this.instantAdapter.toJson(writer, value.eventTime)
        writer.name("localEventTime")
        this.stringAdapter.toJson(writer, value.localEventTime)
        writer.endObject()
    }
}
