/*
 * Converts ViewModeJson to and from JSON. fromJson collects the four keys in any order into
 * nullable locals, skipping unknown keys, and throws on explicit nulls or on keys still absent
 * when the object ends; toJson writes them back in declaration order.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import model.ViewModeName

internal class ViewModeJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ViewModeJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "starts_at",
            "ends_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * How a name value is parsed and which strings are accepted depends entirely on the adapter
     * Moshi supplies for ViewModeName.
     */
    private val nameAdapter: JsonAdapter<ViewModeName> = moshi.adapter(ViewModeName::class.java,
            emptySet(), "name")

    /**
     * Shared by starts_at and ends_at, and looked up once at construction, so the Moshi instance
     * must already know LocalDateTime.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "startsAt")

    override fun fromJson(reader: JsonReader): ViewModeJson {
        var id: String? = null
        var name: ViewModeName? = null
        var startsAt: LocalDateTime? = null
        var endsAt: LocalDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // A null result from nameAdapter, such as for a JSON null, throws with both the
                // property and the key named.
                1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> startsAt = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startsAt", "starts_at", reader)
                3 -> endsAt = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endsAt", "ends_at", reader)
            }
        }
        reader.endObject()
        // Required checks run in argument order, so with name and ends_at both missing the error
        // names name.
        return ViewModeJson(
              id = id ?: throw Util.missingProperty("id", "id", reader),
              name = name ?: throw Util.missingProperty("name", "name", reader),
              startsAt = startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
              endsAt = endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ViewModeJson?) {
        // Null values are refused; writing null needs the adapter wrapped as the message says.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("starts_at")
        localDateTimeAdapter.toJson(writer, value.startsAt)
        writer.name("ends_at")
        localDateTimeAdapter.toJson(writer, value.endsAt)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ViewModeJson").append(')')
    }
}
