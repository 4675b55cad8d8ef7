/*
 * Converts DateRange to and from a JSON object with the keys start and interval, handing the Date
 * and the double to Moshi adapters. Neither constructor parameter has a default, so fromJson needs
 * no mask or reflective constructor: both keys are required and the constructor is called
 * directly.
 */
package au.com.melmeren.schedule.model.range

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

internal class DateRangeJsonAdapter(moshi: Moshi) : JsonAdapter<DateRange>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start", "interval")
    private val startAdapter: JsonAdapter<Date> = moshi.adapter<Date>(
        Date::class.java, emptySet(), "start")
    private val intervalAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "interval")

    override fun toString(): String {
        // 31 is the exact output length: 21 prefix characters, 9 for DateRange and 1 closing
        // parenthesis.
        return StringBuilder(31).apply {
            append("GeneratedJsonAdapter(").append("DateRange").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): DateRange {
        var start: Date? = null
        var interval: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    start = startAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "start",
                        "start",
                        reader)
                }
                1 -> {
                    interval = intervalAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("interval", "interval", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing start is reported before a missing interval; an explicit JSON null was already
        // rejected inside the loop.
        return DateRange(start ?: throw Util.missingProperty("start", "start", reader),
            interval ?: throw Util.missingProperty("interval", "interval", reader))
    }

    override fun toJson(writer: JsonWriter, value: DateRange?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only start and interval are written; the end that DateRange stores is recomputed from
        // them on read.
        writer.beginObject()
        writer.name("start")
        startAdapter.toJson(writer, value.start)
        writer.name("interval")
        intervalAdapter.toJson(writer, value.interval)
        writer.endObject()
    }
}
