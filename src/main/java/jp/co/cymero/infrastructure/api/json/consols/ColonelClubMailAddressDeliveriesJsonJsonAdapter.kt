/*
 * Reads and writes ColonelClubMailAddressDeliveriesJson as a JSON object with one boolean key,
 * "default". fromJson records in a bit mask whether that key appeared. If it did, fromJson calls
 * the public constructor. If not, it looks up the constructor that takes the mask by reflection,
 * caches it in constructorRef and calls it, so the class's own default for the property applies.
 * toJson always writes the key, even when its value is null.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class ColonelClubMailAddressDeliveriesJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ColonelClubMailAddressDeliveriesJson>() {
  /**
   * Index 0 from selectName stands for "default"; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("default")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "default")

  /**
   * Volatile so a constructor found by one thread is seen by the others; two threads racing may
   * both look it up, which only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ColonelClubMailAddressDeliveriesJson>? = null

  public override fun fromJson(reader: JsonReader): ColonelClubMailAddressDeliveriesJson {
    var defaultValue_: Boolean? = null
    // Every bit starts set, meaning "use the default". Bit 0 is cleared when "default" is read,
    // even if its value is a JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          defaultValue_ = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so equality means "default" was present. Example:
    // {"default":true} leaves mask0 at 0xfffffffe and takes the direct path, while {} keeps -1 and
    // takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return ColonelClubMailAddressDeliveriesJson(
        default = defaultValue_
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("NAME_SHADOWING")
      val localConstructor: Constructor<ColonelClubMailAddressDeliveriesJson> = this.constructorRef
          ?: ColonelClubMailAddressDeliveriesJson::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(
          defaultValue_,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ColonelClubMailAddressDeliveriesJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    booleanAdapter.toJson(writer, value_.default)
    writer.endObject()
  }

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ColonelClubMailAddressDeliveriesJson").append(')') 
  }
}
