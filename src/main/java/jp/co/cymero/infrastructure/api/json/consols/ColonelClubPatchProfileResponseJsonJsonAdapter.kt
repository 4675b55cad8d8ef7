/*
 * Reads and writes ColonelClubPatchProfileResponseJson as a JSON object with a required "status"
 * string. fromJson skips every other key. It raises unexpectedNull when status is null and
 * missingProperty when status never appears. toJson writes only that one key.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class ColonelClubPatchProfileResponseJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ColonelClubPatchProfileResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  public override fun fromJson(reader: JsonReader): ColonelClubPatchProfileResponseJson {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If status appears twice, the later value replaces the earlier one.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs after endObject. Example: {"other":1} is consumed entirely, then fails here
    // because status stayed null.
    return ColonelClubPatchProfileResponseJson(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ColonelClubPatchProfileResponseJson?) {
    // Writing null is refused; a caller that needs a JSON null must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ColonelClubPatchProfileResponseJson").append(')') 
  }
}
