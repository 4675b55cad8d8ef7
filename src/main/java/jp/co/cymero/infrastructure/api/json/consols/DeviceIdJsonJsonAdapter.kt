/*
 * Converts between JSON objects with "device_id" and "push_token" keys and DeviceIdJson values,
 * where both keys are required strings. fromJson collects each value in a local as its key
 * appears, in any order. It builds the object only after the closing brace, so a missing or null
 * value fails with a Moshi error instead of producing a half-filled object. toJson writes the same
 * two keys in a fixed order.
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
 * @see DeviceIdJson
 */
class DeviceIdJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceIdJson?>() {

    /**
     * selectName returns an index into this list, so the when branches 0 and 1 depend on this
     * order.
     */
    private val options = JsonReader.Options.of("device_id", "push_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceId")

    override fun fromJson(reader: JsonReader): DeviceIdJson? {
        var deviceId: String? = null
        var pushToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped along with its value, and a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                1 -> pushToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushToken", "push_token", reader)
            }
        }
        reader.endObject()
        return DeviceIdJson(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            pushToken = pushToken ?: throw Util.missingProperty("pushToken", "push_token", reader))
    }

    override fun toJson(writer: JsonWriter, value_: DeviceIdJson?) {
        // A null value throws NullPointerException here, even though the adapter is typed for
        // DeviceIdJson?.
        val value = Objects.requireNonNull<DeviceIdJson>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("push_token")
        stringAdapter.toJson(writer, value.pushToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceIdJson)"
}
