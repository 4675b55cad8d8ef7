/*
 * Converts between a JSON object and ColonelClubEmailsResponseJson, reading or writing only its
 * verifier string. fromJson walks the object's names, keeps the last verifier it sees, skips every
 * other name, and throws if verifier is null or absent. toJson writes that single field back.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ColonelClubEmailsResponseJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ColonelClubEmailsResponseJson>() {
  /**
   * selectName returns this list's index for a known name, so 0 in fromJson means verifier and -1
   * means any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "verifier")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "verifier")

  override fun fromJson(reader: JsonReader): ColonelClubEmailsResponseJson {
    var verifier: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> verifier =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verifier", "verifier",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after the whole object has been read, so a verifier missing anywhere in the
    // object is reported here rather than inside the loop.
    return ColonelClubEmailsResponseJson(
        verifier = verifier ?: throw Util.missingProperty("verifier", "verifier", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ColonelClubEmailsResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verifier")
    stringAdapter.toJson(writer, value_.verifier)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ColonelClubEmailsResponseJson)"
}
