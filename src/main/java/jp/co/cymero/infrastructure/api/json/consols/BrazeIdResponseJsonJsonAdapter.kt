/*
 * Converts BrazeIdResponseJson to and from JSON with Moshi, where the only key, "device", is read
 * and written by a nested adapter for BrazeIdPropertiesJson. fromJson walks the object and keeps a
 * bitmask of which properties it has seen. If every property was seen, it calls the normal
 * constructor. Otherwise it calls the reflective default-filling constructor, passing the mask so
 * that Kotlin supplies default values for the missing properties. That constructor is looked up
 * once and cached in a volatile field.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Objects
import kotlin.jvm.internal.DefaultConstructorMarker

class BrazeIdResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<BrazeIdResponseJson>() {
    /**
     * selectName returns 0 for "device" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device")
    private val deviceAdapter: JsonAdapter<BrazeIdPropertiesJson?> = moshi.adapter(BrazeIdPropertiesJson::class.java , emptySet(), "device")


    override fun fromJson(reader: JsonReader): BrazeIdResponseJson? {
        var device: BrazeIdPropertiesJson? = null
        // Each set bit marks a constructor parameter that should take its default value; -1 means
        // every bit is set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    device = deviceAdapter.fromJson(reader)
                    // Clears bit 0 even when the JSON value is null, so an explicit null is passed
                    // through rather than replaced by the default.
                    mask = mask and 1.inv()
                    continue
                }
            }
        }

        reader.endObject()
        // -2 means bit 0 was cleared, so "device" was present; when the key is absent the mask
        // stays -1 and the defaulting constructor is used.
        return if (mask == -2) {
            BrazeIdResponseJson(device)
        } else {
            // The trailing null fills the DefaultConstructorMarker parameter.
            getConstructor().newInstance(device,  mask, null)
        }
    }

    @Volatile
    private var constructorRef: Constructor<BrazeIdResponseJson>? = null

    // Synthetic constructor that fills in defaults for properties missing from the JSON
    private fun getConstructor(): Constructor<BrazeIdResponseJson> {
        // If two threads make the first call at the same time, each may look the constructor up,
        // and the later write replaces an equal value.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = BrazeIdResponseJson::class.java.getDeclaredConstructor(
                BrazeIdPropertiesJson::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            )
            constructorRef = localConstructor
        }
        return localConstructor
    }

    override fun toJson(writer: JsonWriter, value_: BrazeIdResponseJson?) {
        // A null value throws NullPointerException here instead of writing anything.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("device")
        deviceAdapter.toJson(writer, value_!!.device)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BrazeIdResponseJson)"
}
