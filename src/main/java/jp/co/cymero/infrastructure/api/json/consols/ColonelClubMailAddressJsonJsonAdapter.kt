/*
 * Converts ColonelClubMailAddressJson to and from a JSON object. fromJson walks the object once
 * and routes each known key by its index in options: email and device go to the shared string
 * adapter, deliveries to the nested adapter. Unknown keys and their values are skipped. A null
 * value fails at once with unexpectedNull, and a key that never appears fails with missingProperty
 * after the object is closed. toJson writes the three keys in a fixed order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class ColonelClubMailAddressJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ColonelClubMailAddressJson>() {
  /**
   * The indexes 0, 1 and 2 here must match the branches in fromJson and its -1 fallback.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "device", "deliveries")

  /**
   * One adapter serves both email and device, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  private val deliveriesAdapter: JsonAdapter<ColonelClubMailAddressDeliveriesJson> =
      moshi.adapter(ColonelClubMailAddressDeliveriesJson::class.java, emptySet(), "deliveries")

  public override fun fromJson(reader: JsonReader): ColonelClubMailAddressJson {
    var email: String? = null
    var device: String? = null
    var deliveries: ColonelClubMailAddressDeliveriesJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        1 -> device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
            reader)
        2 -> deliveries = deliveriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveries",
            "deliveries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Presence checks run only after the whole object is consumed. Example:
    // {"email":"a","device":"b"} reads without error but then fails below on deliveries.
    reader.endObject()
    return ColonelClubMailAddressJson(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        device = device ?: throw Util.missingProperty("device", "device", reader),
        deliveries = deliveries ?: throw Util.missingProperty("deliveries", "deliveries", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ColonelClubMailAddressJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("deliveries")
    deliveriesAdapter.toJson(writer, value_.deliveries)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ColonelClubMailAddressJson").append(')') 
  }
}
