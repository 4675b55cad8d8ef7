/*
 * Reads and writes the userbase response wrapper, passing the nested object to the adapter Moshi
 * returns for UserbaseJson. fromJson scans for the single userbase key and skips all others. It
 * fails when that key is absent or null. toJson writes the one key back.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserbaseResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UserbaseResponseJson>() {

    private val options: JsonReader.Options = JsonReader.Options.of("userbase")
    /**
     * Resolved from the Moshi instance at construction, so nested decoding follows whatever
     * adapter that instance holds for UserbaseJson.
     */
    private val userbaseAdapter: JsonAdapter<UserbaseJson> = moshi.adapter(
        UserbaseJson::class.java, emptySet(), "userbase"
    )

    override fun fromJson(reader: JsonReader): UserbaseResponseJson {
        var userbase: UserbaseJson? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated userbase key replaces the earlier object. A JSON null throws
                    // unexpectedNull, while a missing key throws missingProperty after endObject.
                    userbase = userbaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userbase", "userbase", reader
                    )
                }
            }
        }
        reader.endObject()
        return UserbaseResponseJson(
            userbase  = userbase ?: throw Util.missingProperty(
                "userbase", "userbase", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserbaseResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userbase")
        userbaseAdapter.toJson(writer, value_.userbase)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserbaseResponseJson)"
    }
}
