/*
 * Converts NotificationZoneInfo to and from a JSON object with Moshi, using one sub-adapter per
 * field, each obtained from the shared Moshi instance when this adapter is constructed. fromJson
 * accepts the keys in any order, collects them into nullable locals and builds the object only
 * after the closing brace, so an absent or null field fails with an error naming it. toJson always
 * writes id, name and customData in that fixed order.
 */
package au.com.melmeren.point.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.UUID

class NotificationZoneInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationZoneInfo>() {
  /**
   * selectName returns this list's index for a known key (0 id, 1 name, 2 customData) or -1 for
   * any other key, which selects the branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "customData")

  private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter<UUID>(UUID::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * The parameterized type keeps the String key and value types, so Moshi resolves an adapter for
   * Map<String, String> rather than for a raw Map.
   */
  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "customData")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NotificationZoneInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationZoneInfo {
    var id: UUID? = null
    var name: String? = null
    var customData: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> customData = mapOfStringStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("customData", "customData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key and its value must both be consumed before hasNext is called again, or
          // the next read would start on the unread value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    return NotificationZoneInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        customData = customData ?: throw Util.missingProperty("customData", "customData",
            reader)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: NotificationZoneInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    uUIDAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("customData")
    mapOfStringStringAdapter.toJson(writer, value_.customData)
    writer.endObject()
  }
}
