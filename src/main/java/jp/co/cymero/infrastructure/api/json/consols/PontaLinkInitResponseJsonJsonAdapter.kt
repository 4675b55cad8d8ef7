/*
 * Converts the object carrying auth_url to and from its single-property data class. Parsing skips
 * any other members but insists on a non-null auth_url. Serializing emits just auth_url, so a
 * round trip drops any other members that were present.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PontaLinkInitResponseJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<PontaLinkInitResponseJson>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("auth_url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "authUrl")

    override fun fromJson(reader: JsonReader): PontaLinkInitResponseJson {
        var authUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The String adapter reads a JSON number here as its text, so an auth_url of 5
                // becomes "5" rather than failing.
                0 -> authUrl =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authUrl", "auth_url", reader)
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached only after endObject; {"other":1} gets here with authUrl null and throws a
        // missing-property JsonDataException.
        return PontaLinkInitResponseJson(
            authUrl = authUrl ?: throw Util.missingProperty("authUrl", "auth_url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PontaLinkInitResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("auth_url")
        stringAdapter.toJson(writer, value_.authUrl)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PontaLinkInitResponseJson)"
}
