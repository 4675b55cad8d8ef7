/*
 * Reads and writes ApplicationNotificationAction as a JSON object with customData and actionType
 * keys. fromJson records in a bit mask which keys arrived. When both did, it calls the constructor
 * directly. Otherwise it calls the Kotlin defaults constructor reflectively, cached in
 * constructorRef, so missing keys take their declared defaults. toJson always writes both keys in
 * the same order.
 */
package au.com.melmeren.ruleEngine.model.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApplicationNotificationActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApplicationNotificationAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("customData", "actionType")

  private val customDataAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "customData")

  private val actionTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "actionType")

  @Volatile
  private var constructorRef: Constructor<ApplicationNotificationAction>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ApplicationNotificationAction").append(')') }

  override fun fromJson(reader: JsonReader): ApplicationNotificationAction {
    var customData: Map<String, String>? = null
    var actionType: String? = null
    // Starts with every bit set. Bit 0 is cleared once customData is read and bit 1 once
    // actionType is, and a bit still set tells the defaults constructor to use that parameter's
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their values, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          customData = customDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customData",
              "customData", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          actionType = actionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType",
              "actionType", reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both bits cleared, as when -1 becomes 0xfffffffc after reading both keys, so no default is
    // needed.
    if (mask == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ApplicationNotificationAction(
        customData as Map<String, String>,
        actionType as String
      )
    } else {
      // Looked up once and then reused. The extra Int and marker parameters are how Kotlin passes
      // which defaults to apply, and a customData or actionType passed as null here is replaced by
      // its default.
      val localConstructor: Constructor<ApplicationNotificationAction> =
          this.constructorRef ?: ApplicationNotificationAction::class.java.getDeclaredConstructor(
          Map::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          customData,
          actionType,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApplicationNotificationAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customData")
    customDataAdapter.toJson(writer, value.customData)

    writer.name("actionType")
    actionTypeAdapter.toJson(writer, value.actionType)

    writer.endObject()
  }
}
