/*
 * Reads and writes MemberPageSettingJson as a JSON object with the keys id, starts_at, ends_at,
 * background_image_url and foreground_image_urls. fromJson decodes each matched key into a
 * nullable local through an adapter chosen by field type and skips unknown keys. It builds the
 * data class after endObject, so all five keys must be present and non-null. toJson writes the
 * five keys back in the same order. The LocalDateTime and URI adapters come from the Moshi
 * instance at construction, so it must handle both types, which Moshi does not do by itself.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.net.URI
import java.time.LocalDateTime

class MemberPageSettingJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MemberPageSettingJson>() {
    /**
     * Indices 0 to 4 here are what selectName returns and must match the when branches in
     * fromJson; for example "ends_at" is index 2 and fills endsAt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "starts_at", "ends_at",
            "background_image_url", "foreground_image_urls")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by startsAt and endsAt, which are decoded independently of each other.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "startsAt")

    /**
     * Only background_image_url is decoded as a URI; foreground_image_urls stays a list of plain
     * strings.
     */
    private val uriAdapter: JsonAdapter<URI> = moshi.adapter(URI::class.java, emptySet(),
            "backgroundImageUrl")

    /**
     * Built from the parameterized type List<String>, so Moshi returns a collection adapter that
     * reads a JSON array element by element.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "foregroundImageUrls")

    /**
     * The 42 is only the builder's starting capacity; the builder grows if the text needs more.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MemberPageSettingJson").append(')')
    }

    /**
     * Throws JsonDataException on a JSON null for any of the five keys or when any of them is
     * missing; unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): MemberPageSettingJson {
        var id: String? = null
        var startsAt: LocalDateTime? = null
        var endsAt: LocalDateTime? = null
        var backgroundImageUrl: URI? = null
        var foregroundImageUrls: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    startsAt = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("startsAt", "starts_at", reader)
                }
                2 -> {
                    endsAt = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("endsAt", "ends_at", reader)
                }
                3 -> {
                    backgroundImageUrl = uriAdapter.fromJson(reader) ?: throw unexpectedNull("backgroundImageUrl", "background_image_url", reader)
                }
                4 -> {
                    // A null for the whole array throws here, while an empty array [] is accepted
                    // and yields an empty list.
                    foregroundImageUrls = listOfStringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("foregroundImageUrls", "foreground_image_urls",
                            reader)
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are reported only after the object is closed, starting with the first
        // absent one in constructor order, id first.
        reader.endObject()
        return MemberPageSettingJson(
            id = id ?: throw missingProperty("id", "id", reader),
            startsAt = startsAt ?: throw missingProperty("startsAt", "starts_at", reader),
            endsAt = endsAt ?: throw missingProperty("endsAt", "ends_at", reader),
            backgroundImageUrl = backgroundImageUrl ?: throw missingProperty("backgroundImageUrl", "background_image_url", reader),
            foregroundImageUrls = foregroundImageUrls ?: throw missingProperty("foregroundImageUrls", "foreground_image_urls", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null; otherwise the five fields are written,
     * each name before its value, in options order.
     */
    override fun toJson(writer: JsonWriter, value: MemberPageSettingJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("starts_at")
        localDateTimeAdapter.toJson(writer, value.startsAt)
        writer.name("ends_at")
        localDateTimeAdapter.toJson(writer, value.endsAt)
        writer.name("background_image_url")
        uriAdapter.toJson(writer, value.backgroundImageUrl)
        writer.name("foreground_image_urls")
        listOfStringAdapter.toJson(writer, value.foregroundImageUrls)
        writer.endObject()
    }
}
