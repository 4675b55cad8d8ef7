/*
 * Maps FavoriteShopJson to an object with "id", "name" and "prefecture", all of which are
 * required. fromJson accepts the keys in any order, skips unknown ones and lets a repeated key
 * overwrite the earlier value. After the object closes, any property that never appeared throws a
 * missingProperty error. toJson writes the three keys in this fixed order, sending id and
 * prefecture through the same int adapter.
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
 * @see FavoriteShopJson
 */
class FavoriteShopJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteShopJson>() {

    private val options = JsonReader.Options.of("id", "name", "prefecture")

    /**
     * Shared by id and prefecture, which are both plain Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): FavoriteShopJson {
        var id: Int? = null
        var name: String? = null
        var prefecture: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers are positions in options: 0 is id, 1 is name and 2 is prefecture.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the adapter yields null, unexpectedNull throws with both the Kotlin property
                // name and the JSON key, so no null reaches a non-null parameter.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> prefecture = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefecture", "prefecture", reader)
            }
        }
        reader.endObject()
        // The checks run in parameter order, so if both id and name are missing, the error names
        // id.
        return FavoriteShopJson(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                prefecture = prefecture ?: throw Util.missingProperty("prefecture", "prefecture", reader))
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteShopJson?) {
        val value = Objects.requireNonNull<FavoriteShopJson>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("prefecture")
        intAdapter.toJson(writer, value.prefecture)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FavoriteShopJson)"
}
