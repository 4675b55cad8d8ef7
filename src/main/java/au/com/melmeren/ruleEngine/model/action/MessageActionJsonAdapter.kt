/*
 * Maps MessageAction to and from a JSON object with message, title and actionType keys, all
 * through one shared String adapter. fromJson requires message and title and throws if either is
 * missing or null. actionType may be absent, and then it takes its constructor default through a
 * reflective call to the Kotlin defaults constructor, cached in constructorRef.
 */
package au.com.melmeren.ruleEngine.model.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "title", "actionType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  @Volatile
  private var constructorRef: Constructor<MessageAction>? = null

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append(
      "MessageAction").append(')') }

  override fun fromJson(reader: JsonReader): MessageAction {
    var message: String? = null
    var title: String? = null
    var actionType: String? = null
    // Only bit 2, the position of actionType among the constructor parameters, is ever cleared.
    // message and title have no defaults, so their bits are not tracked.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          actionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType",
              "actionType", reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Equal to 0xfffffffb exactly when actionType was read, so the plain constructor can be used.
    if (mask == 0xfffffffb.toInt()) {
      return MessageAction(
        message ?: throw Util.missingProperty("message", "message", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        actionType as String
      )
    } else {
      // For input such as {"message":"Hi","title":"T"} the mask stays -1 and actionType stays
      // null, so bit 2 tells this constructor to substitute the default action type.
      val localConstructor: Constructor<MessageAction> = this.constructorRef ?:
          MessageAction::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          message ?: throw Util.missingProperty("message", "message", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          actionType,
          mask,
          null
      )
    }
  }

  /**
   * A null value throws rather than writing JSON null, and all three keys are written every time.
   */
  override fun toJson(writer: JsonWriter, value: MessageAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)

    writer.name("title")
    stringAdapter.toJson(writer, value.title)

    writer.name("actionType")
    stringAdapter.toJson(writer, value.actionType)

    writer.endObject()
  }
}
