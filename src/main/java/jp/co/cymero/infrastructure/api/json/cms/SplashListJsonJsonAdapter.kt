/*
 * Reads and writes SplashListJson, handing each array element to the SplashJson adapter resolved
 * for the list type.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SplashListJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SplashListJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("splashes")

    /**
     * Resolved once per adapter; any element failing SplashJson's required-field checks aborts the
     * whole list.
     */
    private val listAdapter: JsonAdapter<List<SplashJson>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SplashJson::class.java),
            emptySet(), "splashes")

    override fun fromJson(reader: JsonReader): SplashListJson {
        var splashes: List<SplashJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are consumed and dropped so the reader stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // If splashes appears twice the later array replaces the earlier; a JSON null
                // throws immediately.
                0 -> splashes = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("splashes", "splashes", reader)
            }
        }
        reader.endObject()
        // An empty array yields an empty list, while a missing key throws here after the object is
        // closed.
        return SplashListJson(
              splashes ?: throw Util.missingProperty("splashes", "splashes", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SplashListJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("splashes")
        listAdapter.toJson(writer, value.splashes)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SplashListJson").append(')')
    }
}
