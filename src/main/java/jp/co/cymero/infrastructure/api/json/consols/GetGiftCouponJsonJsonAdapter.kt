/*
 * Converts GetGiftCouponJson to and from an object with one required string key, "url". fromJson
 * skips any other key and fails if "url" is null or never appears. toJson writes just that key.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

/**
 * ************************************************************************************************
 * JSON変換クラス
 *
 * @see GetGiftCouponJson
 */
class GetGiftCouponJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GetGiftCouponJson>() {

    private val options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): GetGiftCouponJson {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // When "url" repeats, the last value wins.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
            }
        }
        reader.endObject()
        // A body such as {} reaches this point with url still null, and missingProperty throws
        // with the reader's path.
        return GetGiftCouponJson(
                url = url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, value_: GetGiftCouponJson?) {
        val value = Objects.requireNonNull<GetGiftCouponJson>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * Fixed label for logs and debugging that names the target type.
     */
    override fun toString(): String = "GeneratedJsonAdapter(GetGiftCouponJson)"
}
