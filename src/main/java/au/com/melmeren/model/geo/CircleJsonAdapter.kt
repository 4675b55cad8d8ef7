/*
 * Reads and writes Circle as a JSON object with center and radius keys, using a Point adapter and
 * a primitive double adapter. While reading, it records in a bitmask which keys were seen. When
 * both keys are present, it calls the Circle constructor directly. Otherwise it uses reflection to
 * invoke the synthetic Kotlin constructor that applies default arguments, so each missing field
 * takes Circle's own default. That constructor is looked up once and cached in a volatile field.
 */
package au.com.melmeren.model.geo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CircleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Circle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("center", "radius")

  private val pointAdapter: JsonAdapter<Point> = moshi.adapter(Point::class.java, emptySet(),
      "center")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "radius")

  @Volatile
  private var constructorRef: Constructor<Circle>? = null

  override fun fromJson(reader: JsonReader): Circle {
    // The 0.0 here is only a placeholder; whether Circle's default applies is decided by the mask,
    // not by this value.
    var radius: Double? = 0.0
    // All bits start set; bit 0 is cleared when center is read and bit 1 when radius is read, so a
    // bit left set marks a parameter to default.
    var mask0 = -1
    var center: Point? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected with an error instead of being defaulted.
          center = pointAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("center", "center", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          radius = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("radius", "radius", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with its two low bits cleared, meaning both keys were seen; e.g. JSON with
    // only radius leaves the mask at -3 (0xfffffffd), so the reflective path supplies the default
    // center.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with reflection default values are present
      Circle(
          center = center as Point,
          radius = radius!!
      )
    }
    else {
      // The trailing int and marker parameter types select the defaults constructor; if threads
      // race, the lookup simply runs again with the same result.
      val localConstructor: Constructor<Circle> = constructorRef ?:
          Circle::class.java.getDeclaredConstructor(Point::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      // Reflection default values mask present, so some parameters defaulted
      localConstructor.newInstance(
          center,
          radius,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Circle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("center")
    pointAdapter.toJson(writer, value.center)
    writer.name("radius")
    doubleAdapter.toJson(writer, value.radius)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Circle").append(')') }
}
