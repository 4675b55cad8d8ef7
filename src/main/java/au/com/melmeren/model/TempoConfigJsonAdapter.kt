/*
 * Reads and writes TempoConfig as a JSON object with two Int fields, using the same scheme as the
 * RemoteConfig adapter. A bitmask records which fields were read. When either field is missing, a
 * cached reflective constructor fills in TempoConfig's defaults of 1800 and 60.
 */
package au.com.melmeren.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class TempoConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TempoConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tempoTimeoutPeriod",
        "tempoUpdateInterval")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "tempoTimeoutPeriod")

    @Volatile
    private var constructorRef: Constructor<TempoConfig>? = null

    override fun fromJson(reader: JsonReader): TempoConfig {
        var tempoTimeoutPeriod: Int? = 0
        var tempoUpdateInterval: Int? = 0
        // Bits 0 and 1 track the two fields, and both present leaves 0xfffffffc. Example:
        // {"tempoUpdateInterval":30} clears only bit 1, giving 0xfffffffe, so the reflective
        // constructor keeps 30 and sets tempoTimeoutPeriod to its default of 1800.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Unknown names are skipped together with their values, so extra keys do not
                    // fail the read.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of falling back to the default.
                    tempoTimeoutPeriod = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tempoTimeoutPeriod", "tempoTimeoutPeriod", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    tempoUpdateInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tempoUpdateInterval", "tempoUpdateInterval", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        @Suppress("RedundantNullableReturnType", "USELESS_ELVIS")
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TempoConfig(
                tempoTimeoutPeriod = tempoTimeoutPeriod!!,
                tempoUpdateInterval = tempoUpdateInterval!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<TempoConfig> = this.constructorRef ?:
            TempoConfig::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The parameter types are the two fields, the Int mask, then the marker; they must
                // track TempoConfig's constructor. The constructor is cached after the first
                // lookup.
                this.constructorRef = it }
            return localConstructor.newInstance(
                tempoTimeoutPeriod,
                tempoUpdateInterval,
                mask0,
                null
            )
        }
    }

    /**
     * Nulls are refused. Both fields are always written, so this output, read back, yields mask
     * 0xfffffffc and uses the direct constructor.
     */
    override fun toJson(writer: JsonWriter, value: TempoConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tempoTimeoutPeriod")
        intAdapter.toJson(writer, value.tempoTimeoutPeriod)

        writer.name("tempoUpdateInterval")
        intAdapter.toJson(writer, value.tempoUpdateInterval)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TempoConfig)"
    }
}
