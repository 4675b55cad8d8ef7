/*
 * Converts FcmIdPropertiesJson to and from an object with four required string keys: "user_id",
 * "push_token", "updatedate" and "createdate". All four go through one String adapter. fromJson
 * reads them in any order into nullable locals and skips unknown keys, then checks after endObject
 * that each one was seen. toJson writes them in the order of the options list, and the values stay
 * raw strings with no date parsing.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

/**
 * ************************************************************************************************
 * JSON変換クラス
 *
 * @see FcmIdPropertiesJson
 * @see FcmIdResponseJson
 */
class FcmIdPropertiesJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FcmIdPropertiesJson>() {

    /**
     * Positions here fix the when branches: 0 is user_id, 1 is push_token, 2 is updatedate and 3
     * is createdate, so reordering requires changing both.
     */
    private val options = JsonReader.Options.of(
            "user_id", "push_token", "updatedate", "createdate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): FcmIdPropertiesJson {
        var userId: String? = null
        var pushToken: String? = null
        var updatedate: String? = null
        var createdate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, in {"user_id":"u","extra":1,...} the key "extra" gives -1 and is
            // skipped, and a second "user_id" would replace the first.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any of the four throws at once with the reader's current path,
                // rather than waiting for the missing-property check.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                1 -> pushToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushToken", "push_token", reader)
                2 -> updatedate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedate", "updatedate", reader)
                3 -> createdate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdate", "createdate", reader)
            }
        }
        reader.endObject()
        // Missing keys are reported one at a time, in the order userId, pushToken, updatedate,
        // createdate.
        return FcmIdPropertiesJson(
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                pushToken = pushToken ?: throw Util.missingProperty("pushToken", "push_token", reader),
                updatedate = updatedate ?: throw Util.missingProperty("updatedate", "updatedate", reader),
                createdate = createdate ?: throw Util.missingProperty("createdate", "createdate", reader))
    }

    override fun toJson(writer: JsonWriter, value_: FcmIdPropertiesJson?) {
        val value = Objects.requireNonNull<FcmIdPropertiesJson>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("push_token")
        stringAdapter.toJson(writer, value.pushToken)
        writer.name("updatedate")
        stringAdapter.toJson(writer, value.updatedate)
        writer.name("createdate")
        stringAdapter.toJson(writer, value.createdate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FcmIdPropertiesJson)"
}
