/*
 * Reads and writes a polymorphic base type with Moshi by dispatching on a label field in each JSON
 * object. The factory answers only for the exact raw base type with no qualifier annotations, and
 * returns a null-safe adapter. Reading peeks ahead for the label without consuming the reader,
 * then Moshi's adapter for the matching subtype reads the whole object. Writing finds the label
 * from the value's runtime class, writes it unless the subtype's adapter already does, and
 * flattens the subtype's fields into the same object.
 */
package au.com.melmeren.point.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads and writes a [baseType] as one of its [subtypes], chosen by the label under [labelKey] in
 * the JSON object. A subtype whose own adapter does not write the label (a composite filter, the
 * trigger events, the geometries, the spatial objects) gets it written in front of its fields.
 */
internal class LabelledJsonAdapterFactory<T : Any>(
    private val baseType: Class<T>,
    private val labelKey: String,
    private val subtypes: Map<String, Class<out T>>
) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try other factories; a subtype class that differs from the
        // base type never matches here, so the delegate lookups below do not come back to this
        // adapter.
        if (annotations.isNotEmpty() || Types.getRawType(type) != baseType) return null
        return LabelledJsonAdapter(moshi).nullSafe()
    }

    private inner class LabelledJsonAdapter(private val moshi: Moshi) : JsonAdapter<T>() {
        private val labels: Map<Class<*>, String> = subtypes.entries.associate { it.value to it.key }
        private val writesLabel = ConcurrentHashMap<Class<*>, Boolean>()

        override fun fromJson(reader: JsonReader): T? {
            // peekJson reads a copy, so the real reader still starts at the object's opening brace
            // for the delegate; the scan stops at the first label key.
            val label = reader.peekJson().use { peek ->
                var found: String? = null
                peek.beginObject()
                while (found == null && peek.hasNext()) {
                    if (peek.nextName() == labelKey) found = peek.nextString() else peek.skipValue()
                }
                found
            } ?: throw JsonDataException("Missing $labelKey at ${reader.path}")
            val subtype = subtypes[label] ?: throw JsonDataException("Unknown $labelKey '$label' at ${reader.path}")
            return moshi.adapter(subtype).fromJson(reader)
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            val subtype = value!!.javaClass
            val label = labels[subtype] ?: throw IllegalArgumentException("No $labelKey for $subtype")
            @Suppress("UNCHECKED_CAST")
            val delegate = moshi.adapter(subtype) as JsonAdapter<T>
            // Cached per class: the first value of each subtype is turned into a map once, to
            // learn whether its adapter writes the label itself.
            val hasLabel = writesLabel.getOrPut(subtype) {
                (delegate.toJsonValue(value) as Map<*, *>).containsKey(labelKey)
            }
            writer.beginObject()
            if (!hasLabel) writer.name(labelKey).value(label)
            // Flattening merges the delegate's own begin and end object into the object opened
            // here, so the label sits beside the subtype's fields.
            val token = writer.beginFlatten()
            delegate.toJson(writer, value)
            writer.endFlatten(token)
            writer.endObject()
        }
    }
}
