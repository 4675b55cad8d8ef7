/*
 * Converts Beacon to and from JSON objects for Moshi. fromJson matches each key against a fixed
 * name table and decodes its value with a per-type delegate adapter. It also records in a bit mask
 * which properties that have Kotlin defaults were supplied. If all of them were, it calls the
 * primary constructor; otherwise it calls the default-argument constructor through reflection,
 * cached in constructorRef, so omitted properties take Beacon's declared defaults. toJson writes
 * all fourteen properties in the table's order.
 */
package au.com.melmeren.application.model.indoor

import au.com.melmeren.model.geo.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class BeaconJsonAdapter(moshi: Moshi) : JsonAdapter<Beacon>() {
  /**
   * Each name's position is the index selectName returns and the case it selects in fromJson, so
   * reordering this list means renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("range", "major", "minor",
      "txPower", "name", "description", "type", "macAddress", "status", "isPrivate", "location",
      "id", "lastUpdateTime", "creationTime")

  /**
   * One delegate serves every property of its type, for example stringAdapter for name,
   * description, macAddress, status and id; the last argument is the property name Moshi reports
   * if it cannot find an adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "range")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val beaconTypeAdapter: JsonAdapter<BeaconType> = moshi.adapter(BeaconType::class.java,
      emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isPrivate")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java,
      emptySet(), "location")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "lastUpdateTime")

  @Volatile
  private var constructorRef: Constructor<Beacon>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Beacon").append(')') }

  override fun fromJson(reader: JsonReader): Beacon {
    var range: Int? = 0
    var major: Int? = 0
    var minor: Int? = 0
    var txPower: Int? = 0
    var name: String? = null
    var description: String? = null
    var type: BeaconType? = null
    var macAddress: String? = null
    var status: String? = null
    var isPrivate: Boolean? = false
    var location: Location? = null
    var id: String? = null
    var lastUpdateTime: Date? = null
    var creationTime: Date? = null
    // All bits start set, and reading a defaulted property clears the bit at its constructor
    // position: range is bit 0, description bit 5 (0x20), isPrivate bit 9 (0x200) and creationTime
    // bit 13 (0x2000). A bit still set tells the constructor to use the declared default, so an
    // absent txPower becomes 1, not the local 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested objects included, so
          // extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          range = intAdapter.fromJson(reader)
          if (range == null) {
            // A key that is present with a JSON null fails here, even for a property with a
            // default; only an absent key falls back to the default.
            throw Util.unexpectedNull("range", "range", reader)
          }
          mask0 = mask0 and 0x000001.inv()
        }
        1 -> {
          major = intAdapter.fromJson(reader)
          if (major == null) {
            throw Util.unexpectedNull("major", "major", reader)
          }
          mask0 = mask0 and 0x000002.inv()
        }
        2 -> {
          minor = intAdapter.fromJson(reader)
          if (minor == null) {
            throw Util.unexpectedNull("minor", "minor", reader)
          }
          mask0 = mask0 and 0x000004.inv()
        }
        3 -> {
          txPower = intAdapter.fromJson(reader)
          if (txPower == null) {
            throw Util.unexpectedNull("txPower", "txPower", reader)
          }
          mask0 = mask0 and 0x000008.inv()
        }
        4 -> {
          // Required properties clear no mask bit; if one is absent, its local stays null and
          // building the beacon throws missingProperty.
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        5 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
          mask0 = mask0 and 0x000020.inv()
        }
        6 -> {
          type = beaconTypeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        7 -> {
          macAddress = stringAdapter.fromJson(reader)
          if (macAddress == null) {
            throw Util.unexpectedNull("macAddress", "macAddress", reader)
          }
        }
        8 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        9 -> {
          isPrivate = booleanAdapter.fromJson(reader)
          if (isPrivate == null) {
            throw Util.unexpectedNull("isPrivate", "isPrivate", reader)
          }
          mask0 = mask0 and 0x000200.inv()
        }
        10 -> {
          location = locationAdapter.fromJson(reader)
          if (location == null) {
            throw Util.unexpectedNull("location", "location", reader)
          }
        }
        11 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and 0x000800.inv()
        }
        12 -> {
          lastUpdateTime = dateAdapter.fromJson(reader)
          if (lastUpdateTime == null) {
            throw Util.unexpectedNull("lastUpdateTime", "lastUpdateTime", reader)
          }
          mask0 = mask0 and 0x001000.inv()
        }
        13 -> {
          creationTime = dateAdapter.fromJson(reader)
          if (creationTime == null) {
            throw Util.unexpectedNull("creationTime", "creationTime", reader)
          }
          mask0 = mask0 and 0x002000.inv()
        }
      }
    }
    reader.endObject()
    // Every property with a default value was present, so the primary constructor is enough
    if (mask0 == 0x003a2f.inv()) {
      val `result`: Beacon
      // The elvis checks run in argument order, so JSON that lacks both name and type reports
      // name.
      `result` = Beacon(range as Int, major as Int, minor as Int, txPower as Int,
          name ?: throw Util.missingProperty("name", "name", reader), description as String,
          type ?: throw Util.missingProperty("type", "type", reader),
          macAddress ?: throw Util.missingProperty("macAddress", "macAddress", reader),
          status ?: throw Util.missingProperty("status", "status", reader), isPrivate as Boolean,
          location ?: throw Util.missingProperty("location", "location", reader), id as String,
          lastUpdateTime as Date, creationTime as Date)
      return `result`
    }
    val localConstructor = constructorRef
    val constructor: Constructor<Beacon>
    // The fourteen properties are followed by the Int mask and the marker type Kotlin adds to
    // constructors with default arguments; if this list stops matching Beacon's parameters, the
    // lookup throws NoSuchMethodException.
    if (localConstructor == null) {
      constructor = Beacon::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
          Int::class.java, Int::class.java, String::class.java, String::class.java,
          BeaconType::class.java, String::class.java, String::class.java, Boolean::class.java,
          Location::class.java, String::class.java, Date::class.java, Date::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
    } else {
      constructor = localConstructor
    }
    // Passing mask0 makes the constructor use the declared default for each parameter whose bit is
    // still set; for example, JSON without an id gets a freshly generated one. The trailing null
    // fills the marker parameter.
    val `result` = constructor.newInstance(
        range,
        major,
        minor,
        txPower,
        name ?: throw Util.missingProperty("name", "name", reader),
        description,
        type ?: throw Util.missingProperty("type", "type", reader),
        macAddress ?: throw Util.missingProperty("macAddress", "macAddress", reader),
        status ?: throw Util.missingProperty("status", "status", reader),
        isPrivate,
        location ?: throw Util.missingProperty("location", "location", reader),
        id,
        lastUpdateTime,
        creationTime,
        mask0,
        null
    )
    return `result`
  }

  override fun toJson(writer: JsonWriter, value: Beacon?) {
    if (value == null) {
      // A nullable beacon must be written through nullSafe(), which writes JSON null and never
      // reaches this throw.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Id and both timestamps are written too, so reading the output back takes the
    // primary-constructor path and applies no defaults.
    writer.beginObject()
    writer.name("range")
    intAdapter.toJson(writer, value.range)
    writer.name("major")
    intAdapter.toJson(writer, value.major)
    writer.name("minor")
    intAdapter.toJson(writer, value.minor)
    writer.name("txPower")
    intAdapter.toJson(writer, value.txPower)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("type")
    beaconTypeAdapter.toJson(writer, value.type)
    writer.name("macAddress")
    stringAdapter.toJson(writer, value.macAddress)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("isPrivate")
    booleanAdapter.toJson(writer, value.isPrivate)
    writer.name("location")
    locationAdapter.toJson(writer, value.location)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("lastUpdateTime")
    dateAdapter.toJson(writer, value.lastUpdateTime)
    writer.name("creationTime")
    dateAdapter.toJson(writer, value.creationTime)
    writer.endObject()
  }
}
