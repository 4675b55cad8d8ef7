/*
 * Converts TimeOfDayRange to and from a JSON object with the keys start and interval, handing each
 * value to the adapter Moshi supplies for TimeOfDay or for primitive double. fromJson records in a
 * bit mask whether interval was read. With interval present it calls the plain constructor;
 * without it, it calls a cached reflective constructor that fills interval from its default.
 * toJson writes both keys in a fixed order and refuses null.
 */
package au.com.melmeren.schedule.model.range

import au.com.melmeren.schedule.model.value.TimeOfDay
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [TimeOfDayRange]
 */
class TimeOfDayRangeJsonAdapter(moshi:Moshi):JsonAdapter<TimeOfDayRange>() {
    companion object {
        /**
         * selectName returns a key's position in this list, so 0 is start and 1 is interval; any
         * other key gives -1.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("start","interval")
    }
    private val startAdapter: JsonAdapter<TimeOfDay> =
            moshi.adapter(TimeOfDay::class.java, emptySet(), "start")
    private val intervalAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "interval")
    @Volatile
    private var constructorRef: Constructor<TimeOfDayRange>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(TimeOfDayRange)"
    }

    override fun fromJson(reader: JsonReader): TimeOfDayRange {
        var start: TimeOfDay? = null
        // Every bit starts set, and reading interval clears bit value 2; start has no bit, so a
        // missing start is caught when the object is built.
        var mask0: Int = -1
        // Placeholder only: when interval is absent, its mask bit stays set and the constructor
        // uses its own default instead of this 0.0.
        var interval: Double? = 0.0

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here rather than leaving start unset.
                0 -> start = startAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
                1 -> {
                    interval = intervalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval", "interval", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with bit 2 cleared, meaning interval was read; an object holding only start
        // keeps the mask at -1 and takes the else branch.
        if (mask0 == -3) {
          return TimeOfDayRange(start = start ?: throw Util.missingProperty("start", "start", reader), interval = interval!!)
        } else {
          // The constructor Kotlin uses for default arguments takes the normal parameters plus an
          // Int mask and a marker; it is looked up once and then cached, and the field is volatile
          // so other threads see the stored reference.
          val localConstructor: Constructor<TimeOfDayRange> = this.constructorRef ?:
              TimeOfDayRange::class.java.getDeclaredConstructor(TimeOfDay::class.java, Double::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it }
          // Set bits in mask0 tell the constructor which arguments to replace with defaults; the
          // trailing null fills the marker parameter.
          return localConstructor.newInstance(
            start ?: throw Util.missingProperty("start", "start", reader), interval, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TimeOfDayRange?) {
        // Null is rejected instead of written as JSON null; callers who need null output wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                " values.")
        }
        writer.beginObject()
        writer.name("start")
        startAdapter.toJson(writer, value_.start)
        writer.name("interval")
        intervalAdapter.toJson(writer, value_.interval)
        writer.endObject()
    }
}
