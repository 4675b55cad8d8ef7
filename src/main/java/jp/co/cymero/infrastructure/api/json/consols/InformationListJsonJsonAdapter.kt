/*
 * Reads and writes InformationListJson with Moshi, delegating each list element to the adapter
 * Moshi resolves for List<InformationJson>. It records in bit 0 of a mask whether the information
 * key was seen, and on that basis picks the plain constructor or a cached default-arguments
 * constructor.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class InformationListJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InformationListJson>() {
  private val options: Options = Options.of("information")

  private val listAdapter: JsonAdapter<List<InformationJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InformationJson::class.java),
      emptySet(), "information")

  @Volatile
  private var constructorRef: Constructor<InformationListJson>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("InformationListJson").append(')') }

  override fun fromJson(reader: JsonReader): InformationListJson {
    var information: List<InformationJson>? = null
    // Bit 0 stands for the information parameter; it is cleared once the key is read, even when
    // its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          information = listAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means the key was present, so the value read is passed directly. An object
    // without the key, such as {}, keeps mask0 at -1 and goes through the reflective constructor,
    // which supplies the null default.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return InformationListJson(
        information = information
      )
    } else {
      @Suppress("UNCHECKED_CAST") val localConstructor:
          Constructor<InformationListJson> = constructorRef ?:
          InformationListJson::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      return localConstructor.newInstance(
          information,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: InformationListJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("information")
    listAdapter.toJson(writer, value.information)
    writer.endObject()
  }
}
