/*
 * Converts SplashJson to and from JSON, mapping snake_case keys onto the camelCase properties.
 * fromJson gathers fields in any order, skips unknown keys and throws on explicit nulls or absent
 * keys; toJson writes all four keys in declaration order.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.net.URI
import java.time.LocalDateTime

internal class SplashJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SplashJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "starts_at", "ends_at",
            "image_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Looked up once when this adapter is built, so the Moshi instance must already hold adapters
     * for LocalDateTime and URI; both timestamps share this one.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "startsAt")

    private val uRIAdapter: JsonAdapter<URI> = moshi.adapter(URI::class.java, emptySet(),
            "imageUrl")

    override fun fromJson(reader: JsonReader): SplashJson {
        var id: String? = null
        var startsAt: LocalDateTime? = null
        var endsAt: LocalDateTime? = null
        var imageUrl: URI? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // Error messages carry both the property name and the JSON key, for example
                // startsAt and starts_at.
                1 -> startsAt = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startsAt", "starts_at", reader)
                2 -> endsAt = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endsAt", "ends_at", reader)
                3 -> imageUrl = uRIAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so when id and ends_at are both absent the
        // error names id.
        return SplashJson(
              id = id ?: throw Util.missingProperty("id", "id", reader),
              startsAt = startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
              endsAt = endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
              imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SplashJson?) {
        // A null value throws instead of writing JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("starts_at")
        // Timestamp text format is whatever the registered LocalDateTime adapter writes, the same
        // one used for reading.
        localDateTimeAdapter.toJson(writer, value.startsAt)
        writer.name("ends_at")
        localDateTimeAdapter.toJson(writer, value.endsAt)
        writer.name("image_url")
        uRIAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SplashJson").append(')')
    }
}
