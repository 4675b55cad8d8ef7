/*
 * Reads and writes ColonelClubEmailsRequestJson with Moshi, where both keys are required. There
 * are no defaults, so fromJson uses no mask or reflective constructor. An explicit JSON null for
 * either key throws as soon as it is read, and a key that is missing throws once the object
 * closes. toJson writes both keys in a fixed order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class ColonelClubEmailsRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ColonelClubEmailsRequestJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("current_email", "new_email")

    /**
     * One String adapter serves both keys; "currentEmail" only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currentEmail")

    override fun fromJson(reader: JsonReader): ColonelClubEmailsRequestJson {
        var currentEmail: String? = null
        var newEmail: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws here, and the exception names both the property and its JSON
                // key; a repeated key overwrites the earlier value.
                0 -> currentEmail = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentEmail", "current_email", reader)
                1 -> newEmail = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("newEmail", "new_email", reader)
            }
        }
        reader.endObject()
        // Null here can only mean the key never appeared, so missingProperty reports it as absent
        // rather than as null.
        return ColonelClubEmailsRequestJson(
            currentEmail = (currentEmail
                ?: throw Util.missingProperty("currentEmail", "current_email", reader)),
            newEmail = (newEmail ?: throw Util.missingProperty("newEmail", "new_email", reader))
        )
    }

    override fun toJson(writer: JsonWriter, value: ColonelClubEmailsRequestJson?) {
        // A null value throws NullPointerException before writing.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("current_email")
        stringAdapter.toJson(writer, value!!.currentEmail)
        writer.name("new_email")
        stringAdapter.toJson(writer, value.newEmail)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ColonelClubEmailsRequestJson)"
    }
}
