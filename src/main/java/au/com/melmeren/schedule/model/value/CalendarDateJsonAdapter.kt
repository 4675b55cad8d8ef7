/*
 * Reads and writes CalendarDate as a JSON object with the integer keys day, month and year, and
 * one Int adapter from Moshi handles all three. fromJson clears a mask bit for each key it reads.
 * If all three keys are present it calls the plain constructor. Otherwise it calls a cached
 * reflective constructor that takes each missing field from its default. Unknown keys are skipped
 * and JSON nulls throw. toJson writes the three fields in a fixed order and refuses null.
 */
package au.com.melmeren.schedule.model.value

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [CalendarDate]
 */
class CalendarDateJsonAdapter(moshi:Moshi):JsonAdapter<CalendarDate>() {
    companion object {
        /**
         * Positions in this list give the selectName results 0, 1 and 2 for day, month and year.
         */
        private val options:JsonReader.Options = JsonReader.Options.of("day","month","year")
    }
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "day")
    @Volatile
    private var constructorRef: Constructor<CalendarDate>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(CalendarDate)"
    }

    override fun fromJson(reader: JsonReader): CalendarDate {
        // These zeros are placeholders; a missing key takes the constructor default, not 0.
        var day: Int? = 0
        // Bit values 1, 2 and 4 stand for day, month and year.
        var mask0: Int = -1
        var month: Int? = 0
        var year: Int? = 0

        reader.beginObject()

        // A repeated key overwrites the earlier value, and its bit stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    day = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    month = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year", reader)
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
        // -8 means all three bits are cleared. Example: {"day":3,"year":7} gives -1 & ~1 & ~4 =
        // -6, so the else branch runs and month takes its default of 2.
        if (mask0 == -8) {
          return CalendarDate(day = day!!, month = month!!, year = year!!)
        } else {
          // The default-argument constructor (three Ints, an Int mask and a marker) is looked up
          // once and cached in a volatile field.
          val localConstructor: Constructor<CalendarDate> = this.constructorRef ?:
              CalendarDate::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it }
          // The placeholder 0 for an absent field is ignored because its mask bit is still set.
          return localConstructor.newInstance(day, month, year, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CalendarDate?) {
        // Null is refused; wrapping with nullSafe() lets null be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                " values.")
        }
        writer.beginObject()
        writer.name("day")
        intAdapter.toJson(writer, value_.day)
        writer.name("month")
        intAdapter.toJson(writer, value_.month)
        writer.name("year")
        intAdapter.toJson(writer, value_.year)
        writer.endObject()
    }
}
