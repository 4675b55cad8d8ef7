/*
 * Reads and writes WhitelistJson with Moshi, using a List<String> adapter obtained from the Moshi
 * instance at construction. The list may be null or missing. In that case fromJson passes null to
 * the constructor instead of throwing, and toJson still writes it through the list adapter.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON Adapter for [WhitelistJson]
 */
public class WhitelistJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhitelistJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("whitelist")

  private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "whitelist")

  override fun fromJson(reader: JsonReader): WhitelistJson {
    reader.beginObject()
    var whitelist: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check, so an explicit JSON null clears any earlier value, and a
        // repeated key keeps the last value.
        0 -> whitelist = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WhitelistJson(
        whitelist = whitelist
    )
  }

  override fun toJson(writer: JsonWriter, value: WhitelistJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("whitelist")
    // The key is emitted even when the list is null; what follows it then depends on the list
    // adapter.
    listAdapter.toJson(writer, value.whitelist)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(WhitelistJson)"
  }
}
