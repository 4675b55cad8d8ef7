/*
 * Converts RealLocationDetails to and from JSON: four properties are required and four optional
 * ones default to null. fromJson records in a bit mask which optional keys appeared. When all of
 * them appeared it calls the constructor directly. Otherwise it looks up Kotlin's default-argument
 * constructor by reflection, caches it in constructorRef and passes it the mask so that absent
 * properties get their defaults. toJson writes all eight keys in a fixed order.
 */
package au.com.melmeren.point.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

internal class RealLocationDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RealLocationDetails>() {

    override fun toString(): String = "GeneratedJsonAdapter(${"RealLocationDetails"})"

    private val options: Options = Options.of(
        "longitude", "latitude", "horizontalAccuracy", "time",
        "altitude", "verticalAccuracy",
        "bearing", "speed"
    )

    /**
     * This one adapter serves both longitude and latitude.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(), "longitude"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(), "horizontalAccuracy"
    )

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(), "time"
    )

    /**
     * javaObjectType requests the boxed type, so a JSON null comes back as a Kotlin null for the
     * optional properties.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(), "altitude"
    )

    /**
     * Reused for verticalAccuracy, bearing and speed.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(), "verticalAccuracy"
    )

    /**
     * Caches the reflective constructor lookup across calls. Volatile makes a value stored by one
     * thread visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<RealLocationDetails>? = null

    override fun fromJson(reader: JsonReader): RealLocationDetails {
        var longitude: Double? = null
        var latitude: Double? = null
        var horizontalAccuracy: Float? = null
        var time: Instant? = null
        var altitude: Double? = null
        var verticalAccuracy: Float? = null
        var bearing: Float? = null
        var speed: Float? = null

        // Every bit starts set. The bits 0x10, 0x20, 0x40 and 0x80 stand for constructor
        // parameters 4–7 (altitude, verticalAccuracy, bearing, speed). Each bit is cleared when
        // its key is read, even if the value read is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails at once. An absent required key is detected
                // only later, when the object is built.
                0 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "longitude",
                        "longitude",
                        reader
                    )
                1 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "latitude",
                        "latitude",
                        reader
                    )
                2 -> horizontalAccuracy = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "horizontalAccuracy",
                        "horizontalAccuracy",
                        reader
                    )
                3 -> time = instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time", "time", reader)
                4 -> {
                    altitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    verticalAccuracy = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    bearing = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    speed = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // With all four optional keys present, -1 with those four bits cleared is 0xffffff0f,
        // which matches the check below. With only altitude present the mask is 0xffffffef, so the
        // reflective branch runs.
        reader.endObject()

        // Every optional property was present, so no defaults are needed.
        if (mask == 0xffffff0f.toInt()) {
            return RealLocationDetails(
                longitude = longitude
                    ?: throw Util.missingProperty(
                        "longitude",
                        "longitude",
                        reader
                    ),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                horizontalAccuracy = horizontalAccuracy
                    ?: throw Util.missingProperty(
                        "horizontalAccuracy",
                        "horizontalAccuracy",
                        reader
                    ),
                time = time ?: throw Util.missingProperty("time", "time", reader),
                altitude = altitude,
                verticalAccuracy = verticalAccuracy,
                bearing = bearing,
                speed = speed
            )
        } else {
            // Missing optional properties: use the synthetic constructor that applies the defaults.
            var constructor = this.constructorRef
            // The lookup happens lazily. Two threads may both perform it before either stores the
            // result, and each then stores the same constructor.
            if (constructor == null) {

                // This is the default-argument constructor's signature: the eight property types,
                // then an int whose set bits mark parameters to default, then a marker type. Each
                // class must match the parameter types exactly, primitive or boxed, or the lookup
                // throws NoSuchMethodException.
                constructor = RealLocationDetails::class.java.getDeclaredConstructor(
                    Double::class.java, Double::class.java, Float::class.java,
                    Instant::class.java,
                    Double::class.javaObjectType, Float::class.javaObjectType,
                    Float::class.javaObjectType,
                    Float::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            // Absent optional properties still have their bits set, so the constructor replaces
            // the nulls passed for them with their defaults. The final null fills the marker
            // parameter. The required-property checks run while these arguments are evaluated,
            // before newInstance is called.
            return constructor.newInstance(
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                horizontalAccuracy
                    ?: throw Util.missingProperty(
                        "horizontalAccuracy",
                        "horizontalAccuracy",
                        reader
                    ),
                time ?: throw Util.missingProperty("time", "time", reader),
                altitude,
                verticalAccuracy,
                bearing,
                speed,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RealLocationDetails?) {
        if (value == null) {
            // A top-level null is rejected here. Writing a nullable value requires wrapping this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written on every call. The optional ones are handed to the nullable
        // adapters even when their value is null.
        writer.beginObject()
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("horizontalAccuracy")
        floatAdapter.toJson(writer, value.horizontalAccuracy)
        writer.name("time")
        instantAdapter.toJson(writer, value.time)
        writer.name("altitude")
        nullableDoubleAdapter.toJson(writer, value.altitude)
        writer.name("verticalAccuracy")
        nullableFloatAdapter.toJson(writer, value.verticalAccuracy)
        writer.name("bearing")
        nullableFloatAdapter.toJson(writer, value.bearing)
        writer.name("speed")
        nullableFloatAdapter.toJson(writer, value.speed)
        writer.endObject()
    }
}
