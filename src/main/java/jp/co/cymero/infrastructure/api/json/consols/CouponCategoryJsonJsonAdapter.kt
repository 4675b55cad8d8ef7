/*
 * Converts between `CouponCategoryJson` and a JSON object with the keys id, title, is_special and
 * sort_number, in both directions. `fromJson` walks the object once, matches each key by index
 * against a fixed option table, and holds each value in a nullable local. It builds the object
 * only after the object is closed and all four values are known. `toJson` writes the same four
 * keys in a fixed order. The delegate adapters are fetched from the given `Moshi` once, at
 * construction, and reused on every call.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

/**
 * JsonAdapter for [CouponCategoryJson].
 */
class CouponCategoryJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CouponCategoryJson>() {

    /**
     * The index of each name here must match the `when` branches in `fromJson`: 0 id, 1 title, 2
     * is_special, 3 sort_number.
     */
    private val options = JsonReader.Options.of("id", "title", "is_special", "sort_number")

    /**
     * One String adapter serves both id and title; the last argument is only a field-name hint for
     * Moshi's lookup error messages.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isSpecial")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "sortNumber")

    /**
     * A JSON null for any key throws at once via `unexpectedNull`, a key that never appears throws
     * `missingProperty` after the object ends, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): CouponCategoryJson {
        var id: String? = null
        var title: String? = null
        var isSpecial: Boolean? = null
        var sortNumber: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                2 -> isSpecial = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isSpecial", "is_special", reader)

                3 -> sortNumber = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sortNumber", "sort_number", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name so the reader lands on the
                    // next key rather than reading this value as a name.
                    reader.skipValue()
                }
            }
        }
        // The object is fully consumed before the required checks below run, so a missing property
        // is reported with the reader past the closing brace.
        reader.endObject()
        return CouponCategoryJson(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            isSpecial = isSpecial ?: throw Util.missingProperty(
                "isSpecial",
                "is_special",
                reader
            ),
            sortNumber = sortNumber ?: throw Util.missingProperty(
                "sortNumber",
                "sort_number",
                reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: CouponCategoryJson?) {
        // A null value throws `NullPointerException` here; callers that may pass null need the
        // `nullSafe()` wrapper named in the message.
        val nonNullValue = Objects.requireNonNull<CouponCategoryJson>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, nonNullValue.id)

        writer.name("title")
        stringAdapter.toJson(writer, nonNullValue.title)

        writer.name("is_special")
        booleanAdapter.toJson(writer, nonNullValue.isSpecial)

        writer.name("sort_number")
        intAdapter.toJson(writer, nonNullValue.sortNumber)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CouponCategoryJson)"
}
