/*
 * Converts AppState to and from a JSON object with five named fields, passing each field's value
 * to a Moshi adapter built once in the constructor. fromJson collects the fields in any order into
 * nullable locals and builds AppState only after the closing brace, so a missing required field is
 * reported only after the whole object has been read. toJson always writes all five names in one
 * fixed order.
 */
package au.com.melmeren.point.net.engine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

class AppStateJsonAdapter(moshi: Moshi) : JsonAdapter<AppState>() {
  /**
   * Each name's position here is the index that selectName returns, so the when branches in
   * fromJson must follow this same order; a name not in this list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locationPermission",
      "batteryLevel", "lastRuleUpdate", "viewState", "foregroundServiceEnabled")
  private val locationPermissionAdapter: JsonAdapter<LocationPermission> =
      moshi.adapter<LocationPermission>(LocationPermission::class.java, emptySet(),
      "locationPermission")
  private val batteryLevelAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "batteryLevel")
  /**
   * This adapter is typed as nullable because lastRuleUpdate is the only field that fromJson lets
   * stay empty.
   */
  private val lastRuleUpdateAdapter: JsonAdapter<Instant?> =
      moshi.adapter<Instant?>(Instant::class.java, emptySet(), "lastRuleUpdate")
  private val viewStateAdapter: JsonAdapter<ViewState> = moshi.adapter<ViewState>(ViewState::class.java,
      emptySet(), "viewState")
  private val foregroundServiceEnabledAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "foregroundServiceEnabled")

  override fun fromJson(reader: JsonReader): AppState {
    var locationPermission: LocationPermission? = null
    var batteryLevel: Int? = null
    var lastRuleUpdate: Instant? = null
    var foregroundServiceEnabled: Boolean? = null
    var viewState: ViewState? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once with unexpectedNull, while an
        // absent field fails later with missingProperty.
        0 -> locationPermission = locationPermissionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("locationPermission", "locationPermission", reader)
        1 -> batteryLevel = batteryLevelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("batteryLevel", "batteryLevel", reader)
        // There is no null check here, so both an explicit null and an absent key leave
        // lastRuleUpdate as null.
        2 -> lastRuleUpdate = lastRuleUpdateAdapter.fromJson(reader)
        3 -> viewState = viewStateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("viewState", "viewState", reader)
        4 -> foregroundServiceEnabled = foregroundServiceEnabledAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("foregroundServiceEnabled", "foregroundServiceEnabled",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are passed by position, so their order must match the parameters of AppState's
    // constructor.
    return AppState(
        locationPermission ?: throw Util.missingProperty("locationPermission",
            "locationPermission", reader),
        batteryLevel ?: throw Util.missingProperty("batteryLevel", "batteryLevel",
            reader),
        lastRuleUpdate,
        viewState ?: throw Util.missingProperty("viewState", "viewState", reader),
        foregroundServiceEnabled ?: throw Util.missingProperty("foregroundServiceEnabled",
            "foregroundServiceEnabled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppState?) {
    // A null value is rejected rather than written as JSON null; callers who need null output wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locationPermission")
    locationPermissionAdapter.toJson(writer, value_.locationPermission)
    writer.name("batteryLevel")
    batteryLevelAdapter.toJson(writer, value_.batteryLevel)
    writer.name("lastRuleUpdate")
    lastRuleUpdateAdapter.toJson(writer, value_.lastRuleUpdate)
    writer.name("viewState")
    viewStateAdapter.toJson(writer, value_.viewState)
    writer.name("foregroundServiceEnabled")
    foregroundServiceEnabledAdapter.toJson(writer, value_.foregroundServiceEnabled)
    writer.endObject()
  }

  override fun toString(): String {
    // The 30 only sets the builder's starting capacity and does not limit the length of the
    // result.
    return (StringBuilder(30)).append("GeneratedJsonAdapter(").append("AppState").append(')')
        .toString()
  }
}
