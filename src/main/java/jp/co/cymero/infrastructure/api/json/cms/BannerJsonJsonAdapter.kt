/*
 * Decodes and encodes BannerJson by walking Moshi's token stream by hand. fromJson fills one
 * nullable local per field while it scans keys, then builds the object only after the JSON object
 * ends, so the order of keys in the input does not matter. The per-type adapters are fetched from
 * the Moshi instance once, at construction, and reused on every call; the start and end times
 * share the LocalDateTime adapter. toJson writes the same eight keys back in a fixed order.
 */
package jp.co.cymero.infrastructure.api.json.cms

import java.time.LocalDateTime
import java.util.Objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import banner.BannerTarget

class BannerJsonJsonAdapter(moshi: Moshi) : JsonAdapter<BannerJson>() {
    /**
     * The key order here fixes the index that selectName returns: "starts_at" is 3, so it lands in
     * branch 3 below. Reordering this list without also changing the when branches would send
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "target", "starts_at", "ends_at", "sort_number", "image_url", "sso")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val targetAdapter: JsonAdapter<BannerTarget> = moshi.adapter(BannerTarget::class.java, emptySet(), "target")

    private val startsAtAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java, emptySet(), "startsAt")

    private val sortNumberAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "sortNumber")

    private val ssoAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "sso")

    override fun toString(): String = "GeneratedJsonAdapter(BannerJson)"

    override fun fromJson(reader: JsonReader): BannerJson {
        var id: String? = null
        var url: String? = null
        var target: BannerTarget? = null
        var startsAt: LocalDateTime? = null
        var endsAt: LocalDateTime? = null
        var sortNumber: Int? = null
        var imageUrl: String? = null
        var sso: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and that key and its whole value,
            // nested or not, are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails at once with an error naming both the Kotlin property and
                    // the JSON key. A repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                2 -> {
                    target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                }
                3 -> {
                    startsAt = startsAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startsAt", "starts_at", reader)
                }
                4 -> {
                    // ends_at reuses the LocalDateTime adapter; only the names in its error
                    // messages differ.
                    endsAt = startsAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endsAt", "ends_at", reader)
                }
                5 -> {
                    sortNumber = sortNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNumber", "sort_number", reader)
                }
                6 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                }
                7 -> {
                    sso = ssoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sso", "sso", reader)
                }
            }
        }
        reader.endObject()
        // Any key missing from the input leaves its local null, and missingProperty reports the
        // first such field in constructor order. For example, a payload lacking only sso fails on
        // sso.
        return BannerJson(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                target = target ?: throw Util.missingProperty("target", "target", reader),
                startsAt = startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
                endsAt = endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
                sortNumber = sortNumber ?: throw Util.missingProperty("sortNumber", "sort_number", reader),
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                sso = sso ?: throw Util.missingProperty("sso", "sso", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerJson?) {
        // A null value throws NullPointerException with this message, so callers that need null
        // output must use nullSafe().
        Objects.requireNonNull<BannerJson>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.").run {
            // Every field is written, in the same key order as options.
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, id)
            writer.name("url")
            stringAdapter.toJson(writer, url)
            writer.name("target")
            targetAdapter.toJson(writer, target)
            writer.name("starts_at")
            startsAtAdapter.toJson(writer, startsAt)
            writer.name("ends_at")
            startsAtAdapter.toJson(writer, endsAt)
            writer.name("sort_number")
            sortNumberAdapter.toJson(writer, sortNumber)
            writer.name("image_url")
            stringAdapter.toJson(writer, imageUrl)
            writer.name("sso")
            ssoAdapter.toJson(writer, sso)
            writer.endObject()
        }
    }

}
