/*
 * Converts RemoteDeviceDataLogEntry to and from a JSON object with fourteen named fields using
 * Moshi, handing each value to a Date, String or Location adapter obtained once from the Moshi
 * instance. Reading collects every field into local nullables and rejects explicit JSON nulls. It
 * also records in a bitmask which of six fields (timeStamp, osVersion, sdkVersion, platform,
 * lastUpdateTime, state) were present. After the object closes, that mask selects either the plain
 * constructor or a reflective constructor that fills absent ones from defaults, while the other
 * eight fields must be present. Writing emits all fourteen fields in a fixed order.
 */
package au.com.melmeren.application.model.point

import au.com.melmeren.model.geo.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class RemoteDeviceDataLogEntryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteDeviceDataLogEntry>() {
  /**
   * Name order here is the contract with fromJson: selectName returns the index of the matched
   * name, so reordering or inserting a name shifts every when branch below and the mask bit tied
   * to it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timeStamp", "osVersion",
      "sdkVersion", "geoLocation", "apiKey", "installationRef", "batteryStatus", "backLightStatus",
      "platform", "speed", "deviceType", "lastUpdateTime", "exceptionTraceLog", "state")

  /**
   * One adapter per value type, created at construction; stringAdapter is reused for all eleven
   * String fields and dateAdapter for both Date fields.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "timeStamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "osVersion")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java,
      emptySet(), "geoLocation")

  @Volatile
  private var constructorRef: Constructor<RemoteDeviceDataLogEntry>? = null

  /**
   * Capacity 46 is the exact length of the result: 21 for the prefix, 24 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RemoteDeviceDataLogEntry").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteDeviceDataLogEntry {
    val result: RemoteDeviceDataLogEntry
    reader.beginObject()
    var timeStamp: Date? = null
    var osVersion: String? = null
    var sdkVersion: String? = null
    var geoLocation: Location? = null
    var apiKey: String? = null
    var installationRef: String? = null
    var batteryStatus: String? = null
    var backLightStatus: String? = null
    var platform: String? = null
    var speed: String? = null
    var deviceType: String? = null
    var lastUpdateTime: Date? = null
    var exceptionTraceLog: String? = null
    var state: String? = null
    // Starts with every bit set; each of the six tracked fields clears the bit matching its index
    // in options when read, so a still-set bit means that field was absent. Untracked fields never
    // touch the mask, so their bits stay set.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Names not in options are skipped along with their values, so unknown keys are ignored
          // rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          timeStamp = dateAdapter.fromJson(reader)
          // An explicit JSON null fails at once, even for a field that could otherwise take a
          // default; only a missing key counts as absent.
          if (timeStamp == null) {
            throw Util.unexpectedNull("timeStamp", "timeStamp",
                reader)
          }
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          osVersion = stringAdapter.fromJson(reader)
          if (osVersion == null) {
            throw Util.unexpectedNull("osVersion", "osVersion",
                reader)
          }
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          sdkVersion = stringAdapter.fromJson(reader)
          if (sdkVersion == null) {
            throw Util.unexpectedNull("sdkVersion", "sdkVersion",
                reader)
          }
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          // Fields with no mask update, like this one, have no default path: if the key never
          // appears, the variable stays null and the missingProperty check after the loop throws.
          geoLocation = locationAdapter.fromJson(reader)
          if (geoLocation == null) {
            throw Util.unexpectedNull("geoLocation", "geoLocation",
                reader)
          }
        }
        4 -> {
          apiKey = stringAdapter.fromJson(reader)
          if (apiKey == null) {
            throw Util.unexpectedNull("apiKey", "apiKey",
                reader)
          }
        }
        5 -> {
          installationRef = stringAdapter.fromJson(reader)
          if (installationRef == null) {
            throw Util.unexpectedNull("installationRef",
                "installationRef", reader)
          }
        }
        6 -> {
          batteryStatus = stringAdapter.fromJson(reader)
          if (batteryStatus == null) {
            throw Util.unexpectedNull("batteryStatus",
                "batteryStatus", reader)
          }
        }
        7 -> {
          backLightStatus = stringAdapter.fromJson(reader)
          if (backLightStatus == null) {
            throw Util.unexpectedNull("backLightStatus",
                "backLightStatus", reader)
          }
        }
        8 -> {
          platform = stringAdapter.fromJson(reader)
          if (platform == null) {
            throw Util.unexpectedNull("platform", "platform",
                reader)
          }
          mask0 = mask0 and 0x0100.inv()
        }
        9 -> {
          speed = stringAdapter.fromJson(reader)
          if (speed == null) {
            throw Util.unexpectedNull("speed", "speed", reader)
          }
        }
        10 -> {
          deviceType = stringAdapter.fromJson(reader)
          if (deviceType == null) {
            throw Util.unexpectedNull("deviceType", "deviceType",
                reader)
          }
        }
        11 -> {
          lastUpdateTime = dateAdapter.fromJson(reader)
          if (lastUpdateTime == null) {
            throw Util.unexpectedNull("lastUpdateTime",
                "lastUpdateTime", reader)
          }
          mask0 = mask0 and 0x0800.inv()
        }
        12 -> {
          exceptionTraceLog = stringAdapter.fromJson(reader)
          if (exceptionTraceLog == null) {
            throw Util.unexpectedNull("exceptionTraceLog",
                "exceptionTraceLog", reader)
          }
        }
        13 -> {
          state = stringAdapter.fromJson(reader)
          if (state == null) {
            throw Util.unexpectedNull("state", "state", reader)
          }
          mask0 = mask0 and 0x2000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffd6f8 is -1 with bits 0, 1, 2, 8, 11 and 13 cleared (0x2907), so equality holds only
    // when all six tracked fields were read, which is also why the casts below cannot fail.
    // Example: JSON lacking platform leaves bit 8 set, so mask0 is 0xffffd7f8 and control goes to
    // the reflective branch.
    if (mask0 == 0xffffd6f8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return RemoteDeviceDataLogEntry(
          timeStamp = timeStamp as Date,
          osVersion = osVersion as String,
          sdkVersion = sdkVersion as String,
          geoLocation = geoLocation ?: throw Util.missingProperty("geoLocation",
              "geoLocation", reader),
          apiKey = apiKey ?: throw Util.missingProperty("apiKey", "apiKey", reader),
          installationRef = installationRef ?: throw Util.missingProperty("installationRef",
              "installationRef", reader),
          batteryStatus = batteryStatus ?: throw Util.missingProperty("batteryStatus",
              "batteryStatus", reader),
          backLightStatus = backLightStatus ?: throw Util.missingProperty("backLightStatus",
              "backLightStatus", reader),
          platform = platform as String,
          speed = speed ?: throw Util.missingProperty("speed", "speed", reader),
          deviceType = deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader),
          lastUpdateTime = lastUpdateTime as Date,
          exceptionTraceLog = exceptionTraceLog ?: throw Util.missingProperty("exceptionTraceLog",
              "exceptionTraceLog", reader),
          state = state as String
      )
    } else {
      // Some defaults are needed, so go through the synthetic defaults constructor
      val localConstructor: Constructor<RemoteDeviceDataLogEntry> = this.constructorRef ?:
          RemoteDeviceDataLogEntry::class.java.getDeclaredConstructor(Date::class.java,
          String::class.java, String::class.java, Location::class.java,
          String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          String::class.java, Date::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // The constructor looked up above takes the fourteen properties plus an Int mask and a
      // marker; a set bit in mask0 tells it to use the declared default for that position, so the
      // null passed for an absent tracked field is not used. The eight untracked fields are still
      // checked here and throw missingProperty if absent.
      result = localConstructor.newInstance(
          timeStamp,
          osVersion,
          sdkVersion,
          geoLocation ?: throw Util.missingProperty("geoLocation", "geoLocation", reader),
          apiKey ?: throw Util.missingProperty("apiKey", "apiKey", reader),
          installationRef ?: throw Util.missingProperty("installationRef", "installationRef",
              reader),
          batteryStatus ?: throw Util.missingProperty("batteryStatus", "batteryStatus", reader),
          backLightStatus ?: throw Util.missingProperty("backLightStatus", "backLightStatus",
              reader),
          platform,
          speed ?: throw Util.missingProperty("speed", "speed", reader),
          deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader),
          lastUpdateTime,
          exceptionTraceLog ?: throw Util.missingProperty("exceptionTraceLog",
              "exceptionTraceLog", reader),
          state,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
    return result
  }

  /**
   * Writes every property, including the six that can be defaulted, in the same order as options,
   * so the output contains every key fromJson looks for.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteDeviceDataLogEntry?) {
    // Rejects null instead of writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeStamp")
    dateAdapter.toJson(writer, value_.timeStamp)
    writer.name("osVersion")
    stringAdapter.toJson(writer, value_.osVersion)
    writer.name("sdkVersion")
    stringAdapter.toJson(writer, value_.sdkVersion)
    writer.name("geoLocation")
    locationAdapter.toJson(writer, value_.geoLocation)
    writer.name("apiKey")
    stringAdapter.toJson(writer, value_.apiKey)
    writer.name("installationRef")
    stringAdapter.toJson(writer, value_.installationRef)
    writer.name("batteryStatus")
    stringAdapter.toJson(writer, value_.batteryStatus)
    writer.name("backLightStatus")
    stringAdapter.toJson(writer, value_.backLightStatus)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("speed")
    stringAdapter.toJson(writer, value_.speed)
    writer.name("deviceType")
    stringAdapter.toJson(writer, value_.deviceType)
    writer.name("lastUpdateTime")
    dateAdapter.toJson(writer, value_.lastUpdateTime)
    writer.name("exceptionTraceLog")
    stringAdapter.toJson(writer, value_.exceptionTraceLog)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.endObject()
  }
}
