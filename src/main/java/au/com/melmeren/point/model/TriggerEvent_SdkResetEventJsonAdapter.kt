/*
 * Serialises TriggerEvent.SdkResetEvent to a JSON object of applicationState, eventTime and
 * localEventTime and parses it back, using one delegate adapter per value type obtained from
 * Moshi. Parsing fills nullable locals and a mask of the defaultable values seen. When both were
 * present, the ordinary constructor is called; otherwise a defaults constructor found by
 * reflection receives the mask. Writing emits all three keys in one fixed order.
 */
package au.com.melmeren.point.model

import au.com.melmeren.point.model.TriggerEvent.SdkResetEvent
import au.com.melmeren.point.net.engine.AppState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

public class TriggerEvent_SdkResetEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerEvent.SdkResetEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("applicationState",
      "eventTime", "localEventTime")

  private val appStateAdapter: JsonAdapter<AppState> = moshi.adapter(AppState::class.java,
      emptySet(), "applicationState")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
      emptySet(), "eventTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "localEventTime")

  @Volatile
  private var constructorRef: Constructor<SdkResetEvent>? = null

  /**
   * 48 characters: a 21-character prefix, the 26-character type name and a closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TriggerEvent.SdkResetEvent").append(')') }

  override fun fromJson(reader: JsonReader): TriggerEvent.SdkResetEvent {
    var applicationState: AppState? = null
    var eventTime: Instant? = null
    var localEventTime: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here, unlike an absent key, which reaches missingProperty
          // after the loop.
          applicationState = appStateAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("applicationState", "applicationState", reader)
        }
        1 -> {
          eventTime = instantAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("eventTime", "eventTime", reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          localEventTime = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("localEventTime", "localEventTime", reader)
          mask = mask and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // Worked case: with neither optional key, mask stays -1, not 0xfffffff9, so the defaults
    // constructor gets null for both and defaults them.
    return if (mask == 0xfffffff9.toInt()) {
      SdkResetEvent(
          applicationState = applicationState
          ?: throw Util.missingProperty("applicationState", "applicationState", reader),
          eventTime = eventTime as Instant,
          localEventTime = localEventTime as String
      )
    } else {
      // Parameter types must match the synthetic Kotlin constructor exactly: the three values, the
      // int mask and the marker type; the result is cached in constructorRef.
      val localConstructor: Constructor<SdkResetEvent> = this.constructorRef ?:
          SdkResetEvent::class.java.getDeclaredConstructor(AppState::class.java,
          Instant::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          applicationState ?: throw Util.missingProperty("applicationState", "applicationState",
              reader),
          eventTime,
          localEventTime,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TriggerEvent.SdkResetEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("applicationState")
    appStateAdapter.toJson(writer, value_.applicationState)
    writer.name("eventTime")
    instantAdapter.toJson(writer, value_.eventTime)
    writer.name("localEventTime")
    stringAdapter.toJson(writer, value_.localEventTime)
    writer.endObject()
  }
}
