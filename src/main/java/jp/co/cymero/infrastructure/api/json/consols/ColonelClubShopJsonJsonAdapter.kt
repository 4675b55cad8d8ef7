/*
 * Reads and writes ColonelClubShopJson as a JSON object with required "id" and "name" keys.
 * fromJson keeps each value in a nullable local and skips unknown keys. It fails with
 * unexpectedNull on a JSON null, and with missingProperty once the object ends without a key.
 * toJson writes id, then name.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class ColonelClubShopJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ColonelClubShopJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * Int::class.java here is the primitive int type, unlike the boxed type used elsewhere for
   * nullable ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader): ColonelClubShopJson {
    // Nullable locals mean "not seen yet", which lets the checks after endObject detect a missing
    // key.
    var id: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"name":"x"} reads without error but fails here because id was never set.
    return ColonelClubShopJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ColonelClubShopJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ColonelClubShopJson").append(')') 
  }
}
