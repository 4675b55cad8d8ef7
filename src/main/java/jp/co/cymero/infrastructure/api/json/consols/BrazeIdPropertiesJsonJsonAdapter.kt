/*
 * Maps a JSON object with four required string keys onto the matching data class and back, using
 * Moshi and a single String adapter for every field. The JSON keys are snake_case or lowercase
 * while the Kotlin names are camelCase, so both are kept: the options table holds the JSON names,
 * and the error helpers receive both. Keys may come in any order and unknown ones are skipped. A
 * null value fails at once, and an absent key fails after the object closes.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [BrazeIdPropertiesJson]
 */
public class BrazeIdPropertiesJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BrazeIdPropertiesJson>() {
  /**
   * The index order must match the when branches: user_id is 0, the device id key 1, updatedate 2
   * and createdate 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "braze_device_id",
      "updatedate", "createdate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

  override fun fromJson(reader: JsonReader): BrazeIdPropertiesJson {
    reader.beginObject()
    var userId: String? = null
    var brazeDeviceId: String? = null
    var updatedate: String? = null
    var createdate: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        1 -> brazeDeviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brazeDeviceId",
            "braze_device_id", reader)
        2 -> updatedate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedate",
            "updatedate", reader)
        3 -> createdate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdate",
            "createdate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-key checks run in declaration order, so only the first absent key is reported. For
    // example, if both ids are missing, the error names user_id.
    return BrazeIdPropertiesJson(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        brazeDeviceId = brazeDeviceId ?: throw Util.missingProperty("brazeDeviceId", "braze_device_id",
            reader),
        updatedate = updatedate ?: throw Util.missingProperty("updatedate", "updatedate", reader),
        createdate = createdate ?: throw Util.missingProperty("createdate", "createdate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BrazeIdPropertiesJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("braze_device_id")
    stringAdapter.toJson(writer, value.brazeDeviceId)
    writer.name("updatedate")
    stringAdapter.toJson(writer, value.updatedate)
    writer.name("createdate")
    stringAdapter.toJson(writer, value.createdate)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(BrazeIdPropertiesJson)"
  }
}
