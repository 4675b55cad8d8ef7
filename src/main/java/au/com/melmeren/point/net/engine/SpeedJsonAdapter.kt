/*
 * Converts Speed values to and from JSON objects with the float fields "magnitude" and "accuracy",
 * delegating each number to a Moshi float adapter. Reading tracks in a bitmask which fields
 * appeared, so absent ones take the data class defaults, and writing always emits both fields. A
 * null Speed cannot be written directly and needs a nullSafe wrapper.
 */
package au.com.melmeren.point.net.engine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SpeedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Speed>() {
    private val options: JsonReader.Options = JsonReader.Options.of("magnitude", "accuracy")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "magnitude")

    @Volatile
    private var constructorRef: Constructor<Speed>? = null

    override fun fromJson(reader: JsonReader): Speed {
        var magnitude: Float = 0.0f
        var accuracy: Float = 0.0f
        // Starts with all bits set; bit 0 clears when magnitude is read and bit 1 when accuracy is
        // read, so a bit that stays set means that field was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a present field throws through unexpectedNull instead of
                    // falling back to the default.
                    magnitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("magnitude",
                        "magnitude", reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accuracy",
                        "accuracy", reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
            }
        }
        reader.endObject()
        // When both bits are cleared the mask is 0xFFFFFFFC, so the plain constructor is enough.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return au.com.melmeren.point.net.engine.Speed(magnitude, accuracy)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Speed>? = this.constructorRef
            // Otherwise the synthetic defaults constructor receives the mask; for example, JSON
            // with only magnitude gives mask 0xFFFFFFFE, whose set bit 1 makes the constructor
            // default accuracy to 0.0.
            val constructor: Constructor<au.com.melmeren.point.net.engine.Speed> =
                localConstructor ?: Speed::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            // The constructor found by reflection is cached in the volatile field, so later reads
            // skip the lookup.
            this.constructorRef = constructor
            return constructor.newInstance(magnitude, accuracy, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Speed?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("magnitude")
        floatAdapter.toJson(writer, value.magnitude)
        writer.name("accuracy")
        floatAdapter.toJson(writer, value.accuracy)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Speed" + ")"
    }
}
