/*
 * Converts ShopJson to and from JSON objects. fromJson reads keys in any order into nullable
 * locals, throws on explicit nulls as they arrive and on absent required keys once the object
 * closes, then builds the instance directly or through the cached defaults constructor depending
 * on whether location was seen. toJson writes the five keys in a fixed order.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ShopJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShopJson>() {
    /**
     * Key positions here are what selectName returns, so the when branches 0 to 4 depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name", "url",
            "location")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val locationAdapter: JsonAdapter<LocationJson?> =
            moshi.adapter(LocationJson::class.java, emptySet(), "location")

    /**
     * Caches the reflective defaults constructor after the first lookup; volatile so other threads
     * see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ShopJson>? = null

    override fun fromJson(reader: JsonReader): ShopJson {
        var id: String? = null
        var code: String? = null
        var name: String? = null
        var url: String? = null
        var location: LocationJson? = null
        // Starts with every bit set, meaning all defaulted parameters are missing; bit 4 matches
        // location's position in the constructor.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields from
                    // the server don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key given twice keeps its last value; an explicit JSON null throws here rather
                // than waiting for the missing-property check.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url", reader)
                4 -> {
                    location = locationAdapter.fromJson(reader)
                    // Clears bit 4 even when the value was JSON null: -1 and 0xffffffef gives
                    // 0xffffffef, which the check below reads as location present.
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0xffffffef.toInt()) {
            // Every defaulted parameter was read, so the primary constructor is called directly
            return ShopJson(
                  id ?: throw Util.missingProperty("id", "id", reader),
                  code ?: throw Util.missingProperty("code", "code", reader),
                  name ?: throw Util.missingProperty("name", "name", reader),
                  url ?: throw Util.missingProperty("url", "url", reader),
                  location,
            )
        }
        // Otherwise the synthetic defaults constructor applies the missing defaults from the mask
        val localConstructor: Constructor<ShopJson>? = this.constructorRef
        // A race between two first calls at most repeats the lookup, since both store an equal
        // constructor.
        return if (localConstructor == null) {
            // The trailing int carries the mask, and the marker parameter tells this constructor
            // apart from the primary one; null is passed for it.
            val constructor = ShopJson::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, LocationJson::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            val instance = constructor.newInstance(
                  id ?: throw Util.missingProperty("id", "id", reader),
                  code ?: throw Util.missingProperty("code", "code", reader),
                  name ?: throw Util.missingProperty("name", "name", reader),
                  url ?: throw Util.missingProperty("url", "url", reader),
                  location,
                  mask,
                  null,
            )
            instance
        } else {
            localConstructor.newInstance(
                  id ?: throw Util.missingProperty("id", "id", reader),
                  code ?: throw Util.missingProperty("code", "code", reader),
                  name ?: throw Util.missingProperty("name", "name", reader),
                  url ?: throw Util.missingProperty("url", "url", reader),
                  location,
                  mask,
                  null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ShopJson?) {
        // Null values are refused here; callers wanting null output must wrap this adapter as the
        // message says.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("location")
        locationAdapter.toJson(writer, value.location)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ShopJson").append(')')
    }
}
