/*
 * Converts between JSON objects and ColonelClubVerifyEmailsRequestJson, requiring both keys to be
 * present and non-null. fromJson reads key/value pairs into locals, skips unknown keys, and builds
 * the object after the closing brace. toJson writes verifier, then code.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ColonelClubVerifyEmailsRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ColonelClubVerifyEmailsRequestJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("verifier", "code")
    /**
     * One adapter serves both fields because both are non-null Strings with no qualifiers.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "verifier")
    override fun toString(): String = "GeneratedJsonAdapter(ColonelClubVerifyEmailsRequestJson)"

    override fun fromJson(reader: JsonReader): ColonelClubVerifyEmailsRequestJson {
        var verifier: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws unexpectedNull naming the field. A repeated key
                    // overwrites the earlier value.
                    verifier = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("verifier", "verifier", reader)
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so {"verifier":"a"} fails with missingProperty for code only
        // once the whole object has been consumed.
        return ColonelClubVerifyEmailsRequestJson(
            verifier = verifier ?: throw Util.missingProperty("verifier", "verifier", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    /**
     * A null value throws rather than writing JSON null; callers who need null output wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ColonelClubVerifyEmailsRequestJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verifier")
        stringAdapter.toJson(writer, value.verifier)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
