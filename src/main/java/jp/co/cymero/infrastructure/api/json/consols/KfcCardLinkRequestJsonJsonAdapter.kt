/*
 * Converts KfcCardLinkRequestJson to and from a JSON object with Moshi, using one string adapter
 * for both fields. With no optional properties, fromJson needs no mask or reflective constructor:
 * it reads both keys in any order, skips unknown ones, and calls the constructor directly.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class KfcCardLinkRequestJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KfcCardLinkRequestJson>() {
  private val options: Options = Options.of("card_number", "pin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cardNumber")

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("KfcCardLinkRequestJson").append(')') }

  override fun fromJson(reader: JsonReader): KfcCardLinkRequestJson {
    var cardNumber: String? = null
    var pin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for either key throws at once; a later duplicate key overwrites the
        // earlier value.
        0 -> cardNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardNumber",
            "card_number", reader)
        1 -> pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws missingProperty only here, after endObject has consumed
    // the whole input.
    return KfcCardLinkRequestJson(
        cardNumber = cardNumber ?: throw Util.missingProperty("cardNumber", "card_number", reader),
        pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
    )
  }

  /**
   * Writes card_number and then pin, each through the shared string adapter; a null value is
   * rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: KfcCardLinkRequestJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_number")
    stringAdapter.toJson(writer, value.cardNumber)
    writer.name("pin")
    stringAdapter.toJson(writer, value.pin)
    writer.endObject()
  }
}
