/*
 * Converts between JSON objects and ColonelClubVerifyEmailsResponseJson, whose only key is email.
 * fromJson skips every other key and requires email to appear with a non-null value. toJson writes
 * just that key.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ColonelClubVerifyEmailsResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ColonelClubVerifyEmailsResponseJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")
    private val emailAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")
    override fun toString(): String = "GeneratedJsonAdapter(ColonelClubVerifyEmailsResponseJson)"

    override fun fromJson(reader: JsonReader): ColonelClubVerifyEmailsResponseJson {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"email":null} throws unexpectedNull here. A missing email is caught only
                    // after the object ends, by missingProperty.
                    email = emailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value pending; skipValue consumes it, whether it
                    // is a scalar, an array or an object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ColonelClubVerifyEmailsResponseJson(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    /**
     * Because this throws on null, the adapter cannot write a top-level JSON null unless it is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ColonelClubVerifyEmailsResponseJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        emailAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
