/*
 * Converts URLAction to and from a JSON object with url and actionType keys using one String
 * adapter. A missing url makes fromJson throw. A missing actionType is filled from its constructor
 * default through the reflective Kotlin defaults constructor, which is looked up on first need and
 * kept in constructorRef.
 */
package au.com.melmeren.ruleEngine.model.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class URLActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<URLAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "actionType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<URLAction>? = null

  override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append(
      "URLAction").append(')') }

  override fun fromJson(reader: JsonReader): URLAction {
    var url: String? = null
    var actionType: String? = null
    // Bit 1 stands for actionType, the second constructor parameter, and is cleared when that key
    // is read. url is required, so its bit is not tracked.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        1 -> {
          actionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType",
              "actionType", reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd means actionType arrived, as in {"url":"u","actionType":"t"}, so no default is
    // needed.
    if (mask == 0xfffffffd.toInt()) {
      return URLAction(
        url ?: throw Util.missingProperty("url", "url", reader),
        actionType as String
      )
    } else {
      // The volatile field lets concurrent callers share the cached constructor. Two first calls
      // may each look it up, and the last write is kept.
      val localConstructor: Constructor<URLAction> = this.constructorRef ?:
          URLAction::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          url ?: throw Util.missingProperty("url", "url", reader),
          actionType,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: URLAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)

    writer.name("actionType")
    stringAdapter.toJson(writer, value.actionType)

    writer.endObject()
  }
}
