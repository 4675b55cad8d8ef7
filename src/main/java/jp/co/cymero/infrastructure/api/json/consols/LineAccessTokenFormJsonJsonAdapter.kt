/*
 * Converts the access token form to and from a single-key JSON object with Moshi. fromJson skips
 * unknown keys and fails with a JsonDataException both when the token is explicitly null and when
 * the key is missing. toJson rejects a null form and writes the one key.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LineAccessTokenFormJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LineAccessTokenFormJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("line_access_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "lineAccessToken")

    override fun fromJson(reader: JsonReader): LineAccessTokenFormJson {
        var lineAccessToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here at once, naming both the Kotlin property and the
                // JSON key; a repeated key keeps the last value.
                0 -> {
                     // line_access_token
                    lineAccessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineAccessToken",
                        "line_access_token", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The token can still be null here only if the key never appeared, since a null value
        // already threw above.
        return LineAccessTokenFormJson(
            lineAccessToken = lineAccessToken ?: throw Util.missingProperty("lineAccessToken",
                "line_access_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LineAccessTokenFormJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("line_access_token")
        stringAdapter.toJson(writer, value.lineAccessToken)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LineAccessTokenFormJson)"
    }
}
