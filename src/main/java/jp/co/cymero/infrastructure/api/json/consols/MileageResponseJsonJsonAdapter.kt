/*
 * Unwraps a JSON object whose single "user" key holds a mileage record. It delegates the inner
 * object to the adapter Moshi supplies for MileageJson and rebuilds the wrapper around it; toJson
 * writes the same one-key shape.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MileageResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MileageResponseJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user")

    private val userAdapter: JsonAdapter<MileageJson> = moshi.adapter(MileageJson::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): MileageResponseJson {
        reader.beginObject()
        var user: MileageJson? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null under "user" fails here, a missing "user" key fails after
                    // endObject with missingProperty, and any other key is skipped.
                    val result = userAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("user", "user", reader)
                    }
                    user = result
                }
            }
        }
        reader.endObject()
        if (user == null) {
            throw Util.missingProperty("user", "user", reader)
        }
        return MileageResponseJson(user = user)
    }

    override fun toJson(writer: JsonWriter, value: MileageResponseJson?) {
        // Null wrappers are refused; wrap this adapter with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MileageResponseJson)"
}
