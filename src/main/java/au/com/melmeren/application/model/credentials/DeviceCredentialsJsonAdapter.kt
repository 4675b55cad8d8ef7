/*
 * Converts DeviceCredentials to and from a JSON object with the string fields apiKey and
 * platformName, using one String adapter from Moshi for both. Writing emits both keys in a fixed
 * order. Reading accepts the keys in any order, skips unknown keys, and requires both fields to be
 * present and non-null.
 */
package au.com.melmeren.application.model.credentials

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class DeviceCredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceCredentials>() {
    /**
     * The option indexes match the branches in fromJson: 0 is apiKey, 1 is platformName, and -1
     * means no match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apiKey", "platformName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "apiKey")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DeviceCredentials" + ')'.toString()
    }

    /**
     * A null value is rejected rather than written as JSON null, so callers that need null support
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DeviceCredentials?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("apiKey")
        stringAdapter.toJson(writer, value.apiKey)
        writer.name("platformName")
        stringAdapter.toJson(writer, value.platformName)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DeviceCredentials {
        var apiKey: String? = null
        var platformName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"platformName":"ios","extra":1,"apiKey":"k"} this gives 1, then -1 (the name
            // and its value are skipped), then 0. A repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    apiKey = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once, unlike an absent key, which fails
                    // only after the object is closed.
                    if (apiKey == null) {
                        throw Util.unexpectedNull("apiKey", "apiKey", reader)
                    }
                }

                1 -> {
                    platformName = stringAdapter.fromJson(reader)
                    if (platformName == null) {
                        throw Util.unexpectedNull("platformName", "platformName", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absent fields are detected only after the whole object has been consumed.
        var result = DeviceCredentials(
            apiKey = if (apiKey != null) apiKey else throw Util.missingProperty(
                "apiKey",
                "apiKey",
                reader
            ),
            platformName = if (platformName != null) platformName else throw Util.missingProperty(
                "platformName",
                "platformName",
                reader
            )
        )
        return result;
    }
}
