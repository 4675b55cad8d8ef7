/*
 * Converts between a JSON object and ViewModeListJson with Moshi, handing the list itself to a
 * List<ViewModeJson> adapter that is fetched once from the Moshi instance at construction. Reading
 * matches each key against a prebuilt options table and skips unknown keys. It fails when "modes"
 * is null or absent. Writing always emits the single "modes" key.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [ViewModeListJson]
 */
public class ViewModeListJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ViewModeListJson>() {
  /**
   * selectName returns index 0 for "modes" and -1 for any other key, which is what the when
   * branches in fromJson switch on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("modes")

  private val listAdapter: JsonAdapter<List<ViewModeJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, ViewModeJson::class.java), emptySet(), "modes")

  override fun fromJson(reader: JsonReader): ViewModeListJson {
    reader.beginObject()
    var modes: List<ViewModeJson>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "modes" key overwrites the earlier value, so the last one wins.
        0 -> modes = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modes",
            "modes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ViewModeListJson(
        modes = modes ?: throw Util.missingProperty("modes", "modes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ViewModeListJson?) {
    // Nulls are refused here; callers that need them wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("modes")
    listAdapter.toJson(writer, value.modes)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(ViewModeListJson)"
  }
}
