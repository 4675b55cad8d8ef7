/*
 * Reads and writes ShopListJson, delegating each list element to the ShopJson adapter that Moshi
 * supplies for the parameterized list type.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ShopListJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShopListJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shops")

    /**
     * Built once from List<ShopJson>, so element parsing and its required-field errors come from
     * the shop adapter.
     */
    private val listAdapter: JsonAdapter<List<ShopJson>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ShopJson::class.java),
            emptySet(), "shops")

    override fun fromJson(reader: JsonReader): ShopListJson {
        var shops: List<ShopJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than shops are discarded with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null list fails here; an empty array gives an empty list and passes.
                0 -> shops = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shops",
                        "shops", reader)
            }
        }
        reader.endObject()
        // Absence of the shops key is reported only after the whole object is consumed.
        return ShopListJson(
              shops ?: throw Util.missingProperty("shops", "shops", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ShopListJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("shops")
        listAdapter.toJson(writer, value.shops)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ShopListJson").append(')')
    }
}
