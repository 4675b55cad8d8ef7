/*
 * Converts a TriggerEvent.GeoTriggerStopEvent to and from a JSON object with the keys
 * applicationState, eventTime and localEventTime, handing each value to an adapter taken from
 * Moshi at construction. fromJson records in a bit mask which defaultable values arrived. It then
 * builds the event with the normal constructor, or with the Kotlin defaults constructor, which is
 * looked up once by reflection and cached. toJson writes all three keys in a fixed order.
 */
package au.com.melmeren.point.model

import au.com.melmeren.point.model.TriggerEvent.GeoTriggerStopEvent
import au.com.melmeren.point.net.engine.AppState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

public class TriggerEvent_GeoTriggerStopEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerEvent.GeoTriggerStopEvent>() {
  /**
   * selectName returns an index into this list, so the cases 0, 1 and 2 in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("applicationState",
      "eventTime", "localEventTime")

  private val appStateAdapter: JsonAdapter<AppState> = moshi.adapter(AppState::class.java,
      emptySet(), "applicationState")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
      emptySet(), "eventTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "localEventTime")

  @Volatile
  private var constructorRef: Constructor<GeoTriggerStopEvent>? = null

  /**
   * Capacity 54 is exact: 21 characters of prefix, 32 of type name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("TriggerEvent.GeoTriggerStopEvent").append(')') }

  override fun fromJson(reader: JsonReader): TriggerEvent.GeoTriggerStopEvent {
    var applicationState: AppState? = null
    var eventTime: Instant? = null
    var localEventTime: String? = null
    // All bits start set, and a set bit tells the defaults constructor to default that parameter;
    // a repeated key just overwrites the earlier value.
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
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both values were read. With only eventTime,
    // mask ends as 0xfffffffd, and the reflective path passes a null localEventTime with bit 2
    // set.
    return if (mask == 0xfffffff9.toInt()) {
      GeoTriggerStopEvent(
          applicationState = applicationState
          ?: throw Util.missingProperty("applicationState", "applicationState", reader),
          eventTime = eventTime as Instant,
          localEventTime = localEventTime as String
      )
    } else {
      val localConstructor: Constructor<GeoTriggerStopEvent> = this.constructorRef ?:
          GeoTriggerStopEvent::class.java.getDeclaredConstructor(AppState::class.java,
          Instant::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the constructor marker slot; applicationState clears no bit, so
      // its absence throws here too.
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

  override fun toJson(writer: JsonWriter, value_: TriggerEvent.GeoTriggerStopEvent?) {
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
