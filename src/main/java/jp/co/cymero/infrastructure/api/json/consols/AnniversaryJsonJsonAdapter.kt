/*
 * Converts AnniversaryJson to and from a JSON object with Moshi, reusing one String adapter and
 * one Int adapter for all three fields. While scanning, fromJson stores each field in a nullable
 * local, so keys may arrive in any order. It builds the object only after the closing brace is
 * consumed. An explicit null fails at its key, and an absent key fails at construction. No range
 * check is applied, so a month of 13 passes.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [AnniversaryJson]
 */
public class AnniversaryJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AnniversaryJson>() {
  /**
   * The order here fixes the indexes: name is 0, month 1 and mday 2, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "month", "mday")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "month")

  override fun fromJson(reader: JsonReader): AnniversaryJson {
    reader.beginObject()
    var name: String? = null
    var month: Int? = null
    var mday: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        1 -> month = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month",
            "month", reader)
        2 -> mday = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mday", "mday",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in the order name, month, mday, so only the first absent key is reported. For
    // example, with month and mday both missing, the error names month.
    return AnniversaryJson(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        month = month ?: throw Util.missingProperty("month", "month", reader),
        mday = mday ?: throw Util.missingProperty("mday", "mday", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AnniversaryJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("month")
    intAdapter.toJson(writer, value.month)
    writer.name("mday")
    intAdapter.toJson(writer, value.mday)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(AnniversaryJson)"
  }
}
