/*
 * Converts between JSON objects and ColonelClubShopsGroupJson using Moshi's streaming reader and
 * writer. fromJson matches each key against a fixed option table and passes its value to a
 * per-field adapter taken from the Moshi instance. It builds the object only after the closing
 * brace. toJson writes prefecture, area and shops in that order. The three field adapters are
 * created once in the constructor and reused on every call.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ColonelClubShopsGroupJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ColonelClubShopsGroupJson>() {

    /**
     * The index order here (prefecture 0, area 1, shops 2) must match the branches of the when in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prefecture", "area", "shops")

    private val prefectureAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "prefecture")

    private val areaAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "area")

    /**
     * A parameterized type is used so that Moshi resolves an adapter for a List of
     * ColonelClubShopJson rather than for a raw List.
     */
    private val shopsAdapter: JsonAdapter<List<ColonelClubShopJson>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ColonelClubShopJson::class.java),
            emptySet(),
            "shops"
        )

    override fun fromJson(reader: JsonReader): ColonelClubShopsGroupJson {
        reader.beginObject()
        var prefecture: String? = null
        var area: String? = null
        var shops: List<ColonelClubShopJson>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for prefecture or shops throws at once. A repeated key
                // simply overwrites the earlier value.
                0 -> prefecture = prefectureAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("prefecture", "prefecture", reader)

                // area accepts null and may also be absent; both cases leave it null.
                1 -> area = areaAdapter.fromJson(reader)

                2 -> shops = shopsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shops", "shops", reader)

                -1 -> {
                    // For an unknown key, both the name and its value are skipped so the reader
                    // stays aligned on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing prefecture or shops is detected only here, after the whole object has been
        // consumed.
        return ColonelClubShopsGroupJson(
            prefecture ?: throw Util.missingProperty("prefecture", "prefecture", reader),
            area,
            shops ?: throw Util.missingProperty("shops", "shops", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ColonelClubShopsGroupJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prefecture")
        prefectureAdapter.toJson(writer, value.prefecture)
        writer.name("area")
        // Whether a null area appears as "area": null depends on the writer's serializeNulls
        // setting.
        areaAdapter.toJson(writer, value.area)
        writer.name("shops")
        shopsAdapter.toJson(writer, value.shops)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ColonelClubShopsGroupJson)"
}
