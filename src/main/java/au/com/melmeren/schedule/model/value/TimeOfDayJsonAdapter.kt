/*
 * Converts TimeOfDay to and from a JSON object with the integer keys hour, minute and seconds,
 * using one Int adapter from Moshi. fromJson clears one mask bit for each key it reads and takes
 * one of two paths. If all three keys are present it calls the plain constructor. Otherwise it
 * uses a cached reflective constructor that fills absent fields with their defaults. TimeOfDay
 * reduces values modulo 24 or 60 when built, so {"hour":25} reads back as hour 1 and is written
 * out as 1.
 */
package au.com.melmeren.schedule.model.value

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [TimeOfDay]
 */
class TimeOfDayJsonAdapter(moshi:Moshi):JsonAdapter<TimeOfDay>() {
    companion object {
        /**
         * selectName maps hour, minute and seconds to 0, 1 and 2 by position.
         */
        private val options:JsonReader.Options = JsonReader.Options.of("hour","minute","seconds")
    }

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "hour")
    @Volatile
    private var constructorRef: Constructor<TimeOfDay>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(TimeOfDay)"
    }

    override fun fromJson(reader: JsonReader): TimeOfDay {
        var hour: Int? = 0
        // Bit values 1, 2 and 4 track hour, minute and seconds; the zeros beside this are
        // placeholders that the defaults replace.
        var mask0: Int = -1
        var minute: Int? = 0
        var seconds: Int? = 0

        reader.beginObject()

        // Unknown keys are skipped with their values, a repeated key keeps its last value, and a
        // JSON null throws.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hour = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hour", "hour", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    minute = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minute", "minute", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    seconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seconds", "seconds", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"minute":30} leaves -1 & ~2 = -3, not -8, so hour and seconds come from their
        // defaults of 0.
        if (mask0 == -8) {
          return TimeOfDay(hour = hour!!, minute = minute!!, seconds = seconds!!)
        } else {
          // The default-argument constructor adds an Int mask and a marker to the three Ints; it
          // is looked up once and kept in a volatile field.
          val localConstructor: Constructor<TimeOfDay> = this.constructorRef ?:
              TimeOfDay::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it }
          // Kotlin's % keeps the sign, so a negative hour such as -1 stays -1 after the
          // constructor reduces it.
          return localConstructor.newInstance(hour, minute, seconds, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TimeOfDay?) {
        // Null is refused rather than written; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        // The fields are written already reduced, so output can differ from the JSON that was
        // read.
        writer.beginObject()
        writer.name("hour")
        intAdapter.toJson(writer, value.hour)
        writer.name("minute")
        intAdapter.toJson(writer, value.minute)
        writer.name("seconds")
        intAdapter.toJson(writer, value.seconds)
        writer.endObject()
    }
}
