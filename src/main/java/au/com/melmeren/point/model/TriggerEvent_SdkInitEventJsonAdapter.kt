/*
 * Reads and writes TriggerEvent.SdkInitEvent as a JSON object holding applicationState, eventTime
 * and localEventTime, each handled by a Moshi-supplied adapter held in a field. fromJson accepts
 * keys in any order, skips unknown ones and rejects explicit nulls. It also notes in a bit mask
 * which of eventTime and localEventTime were present. A full set goes through the ordinary
 * constructor; otherwise the Kotlin defaults constructor is found by reflection, cached and given
 * the mask.
 */
package au.com.melmeren.point.model

import au.com.melmeren.point.model.TriggerEvent.SdkInitEvent
import au.com.melmeren.point.net.engine.AppState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

public class TriggerEvent_SdkInitEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerEvent.SdkInitEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("applicationState",
      "eventTime", "localEventTime")

  private val appStateAdapter: JsonAdapter<AppState> = moshi.adapter(AppState::class.java,
      emptySet(), "applicationState")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
      emptySet(), "eventTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "localEventTime")

  /**
   * Filled on first use of the defaults constructor; volatile so other threads see it, and a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SdkInitEvent>? = null

  /**
   * 47 = 21 for the prefix + 25 for the type name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TriggerEvent.SdkInitEvent").append(')') }

  override fun fromJson(reader: JsonReader): TriggerEvent.SdkInitEvent {
    var applicationState: AppState? = null
    var eventTime: Instant? = null
    var localEventTime: String? = null
    // -1 sets every bit; clearing bit 1 for eventTime and bit 2 for localEventTime marks them as
    // supplied rather than defaulted.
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
    // Equal to 0xfffffff9 only when both bits were cleared. If just localEventTime arrived, mask
    // is 0xfffffffb, leaving bit 1 set, so the reflective path lets the constructor default
    // eventTime.
    return if (mask == 0xfffffff9.toInt()) {
      SdkInitEvent(
          applicationState = applicationState
          ?: throw Util.missingProperty("applicationState", "applicationState", reader),
          eventTime = eventTime as Instant,
          localEventTime = localEventTime as String
      )
    } else {
      val localConstructor: Constructor<SdkInitEvent> = this.constructorRef ?:
          SdkInitEvent::class.java.getDeclaredConstructor(AppState::class.java, Instant::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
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

  override fun toJson(writer: JsonWriter, value_: TriggerEvent.SdkInitEvent?) {
    // Rejects null itself; wrapping the adapter with nullSafe() makes it write a JSON null
    // instead.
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
