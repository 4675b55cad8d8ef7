/*
 * Reads and writes the one-member object {"code": ...}. fromJson keeps only code, skips any other
 * member, and requires code to be present and non-null. toJson writes code alone, so extra members
 * seen on input are not reproduced on output.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PontaLinkCallbackJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PontaLinkCallbackJson>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): PontaLinkCallbackJson {
        var code: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // When code appears twice the last value wins; a null value throws immediately instead
            // of being treated as absent.
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty object {} ends the loop with code still null and throws a missing-property
        // JsonDataException.
        return PontaLinkCallbackJson(
            code = code ?: throw Util.missingProperty("code", "code", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PontaLinkCallbackJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PontaLinkCallbackJson)"
}
