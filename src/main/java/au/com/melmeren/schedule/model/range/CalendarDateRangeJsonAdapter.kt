/*
 * Converts CalendarDateRange to and from a JSON object with the keys start and interval; end is
 * not written and is derived again when the object is rebuilt. Because interval has a default and
 * start does not, fromJson tracks only interval in its mask. When interval is absent, it falls
 * back to a cached reflective defaults constructor.
 */
package au.com.melmeren.schedule.model.range

import au.com.melmeren.schedule.model.value.CalendarDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CalendarDateRangeJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarDateRange>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start", "interval")
    private val startAdapter: JsonAdapter<CalendarDate> =
        moshi.adapter<CalendarDate>(CalendarDate::class.java, emptySet(), "start")
    private val intervalAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "interval")

    @Volatile
    private var constructorCache: Constructor<CalendarDateRange>? = null

    override fun toString(): String {
        // 39 is the exact output length: 21 prefix characters, 17 for CalendarDateRange and 1
        // closing parenthesis.
        return StringBuilder(39).apply {
            append("GeneratedJsonAdapter(").append("CalendarDateRange").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): CalendarDateRange{
        var start: CalendarDate? = null
        // 0 is only a placeholder: when the key is absent, its mask bit stays set and the defaults
        // constructor uses the declared default of 1 instead.
        var interval = 0
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no mask bit for start because it has no default; its absence is caught
                // after the loop instead.
                0 -> start = startAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start", "start", reader)
                1 -> {
                    interval = intervalAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("interval", "interval", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with bit 1 (value 2) cleared, meaning interval was read; an object holding only
        // start leaves mask at -1 and takes the reflective path.
        if (mask == -3) {
            // All parameters with defaults are set, invoke the constructor directly
            return CalendarDateRange(
                start ?: throw Util.missingProperty("start", "start", reader),
                interval
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<CalendarDateRange> =
                this.constructorCache ?: CalendarDateRange::class.java.getDeclaredConstructor(
                    CalendarDate::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorCache = it }
            // start is checked while the arguments are evaluated, so a missing start fails on
            // either path before any constructor runs.
            return localConstructor.newInstance(
                start ?: throw Util.missingProperty("start", "start", reader),
                interval,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CalendarDateRange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        startAdapter.toJson(writer, value.start)
        writer.name("interval")
        intervalAdapter.toJson(writer, value.interval)
        writer.endObject()
    }
}
