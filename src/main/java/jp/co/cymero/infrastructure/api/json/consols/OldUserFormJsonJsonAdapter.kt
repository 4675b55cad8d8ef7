/*
 * Reads and writes OldUserFormJson as a JSON object of three required strings: old_user_name,
 * old_user_secret and device_id. fromJson accepts the members in any order and skips names not in
 * its table. It throws a JsonDataException if any of the three is null, or is still absent when
 * the object ends. toJson always writes all three in declaration order. The name table and the
 * shared String adapter are fixed per instance.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OldUserFormJsonJsonAdapter(moshi: Moshi) : JsonAdapter<OldUserFormJson>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("old_user_name", "old_user_secret", "device_id")

    /**
     * A single String adapter serves all three members because each is a plain non-null string.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "oldUserName")

    override fun fromJson(reader: JsonReader): OldUserFormJson {
        var oldUserName: String? = null
        var oldUserSecret: String? = null
        var deviceId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for a known member fails at once, so {"old_user_name":null,...} throws
            // before any later member is read, without waiting for the completeness check.
            when (reader.selectName(options)) {
                0 -> oldUserName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("oldUserName", "old_user_name", reader)
                1 -> oldUserSecret = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("oldUserSecret", "old_user_secret", reader)
                2 -> deviceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return OldUserFormJson(
            oldUserName = oldUserName
                ?: throw Util.missingProperty("oldUserName", "old_user_name", reader),
            oldUserSecret = oldUserSecret
                ?: throw Util.missingProperty("oldUserSecret", "old_user_secret", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: OldUserFormJson?) {
        // The object has no null form of its own here; writing a nullable value needs the adapter
        // wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("old_user_name")
        stringAdapter.toJson(writer, value_.oldUserName)

        writer.name("old_user_secret")
        stringAdapter.toJson(writer, value_.oldUserSecret)

        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OldUserFormJson)"
}
