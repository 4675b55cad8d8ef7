/*
 * Converts HeartBeatConfig to and from a JSON object whose single key, heartbeatInterval, is read
 * and written through Moshi's Int adapter. While reading, fromJson records in a bit mask whether
 * the key appeared. If it did, the normal constructor is called. If not, the synthetic defaults
 * constructor is called by reflection so the Kotlin default applies. That constructor is looked up
 * on first need and cached in a volatile field that later calls reuse.
 */
package au.com.melmeren.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HeartBeatConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeartBeatConfig>() {
    /**
     * selectName returns 0 for heartbeatInterval and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("heartbeatInterval")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "heartbeatInterval")

    /**
     * Filled lazily by fromJson. A race between threads only repeats the lookup and stores an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<HeartBeatConfig>? = null

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("HeartBeatConfig").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): HeartBeatConfig {
        // Placeholder only. When the key is absent, the mask tells the defaults constructor to
        // ignore this value.
        var heartbeatInterval: Int? = 0
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected instead of falling back to the default.
                    heartbeatInterval = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("heartbeatInterval", "heartbeatInterval", reader)
                    // Clears bit 0, so mask0 goes from -1 to 0xfffffffe, which is -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"heartbeatInterval":60} leaves mask0 at -2, so the plain constructor is
        // called with 60.
        return if (mask0 == 0xfffffffe.toInt()) {
            HeartBeatConfig(
                heartbeatInterval = heartbeatInterval!!
            )
        } else {
            // For {}, mask0 stays -1, so the (value, mask, marker) constructor sees bit 0 set and
            // uses the declared default.
            val localConstructor: Constructor<HeartBeatConfig> = this.constructorRef ?:
                HeartBeatConfig::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                heartbeatInterval,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: HeartBeatConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("heartbeatInterval")
        intAdapter.toJson(writer, value.heartbeatInterval)
        writer.endObject()
    }
}
