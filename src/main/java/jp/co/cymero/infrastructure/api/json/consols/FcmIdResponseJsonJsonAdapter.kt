/*
 * Reads and writes FcmIdResponseJson, whose only key "device" holds a nested object decoded by the
 * adapter moshi supplies for FcmIdPropertiesJson. Because device defaults to null, an absent key
 * is told apart from an explicit null through the bit mask mask0. The default-arguments
 * constructor is resolved by reflection once and then cached.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

/**
 * ************************************************************************************************
 * JSON変換クラス
 *
 * @see FcmIdResponseJson
 */
class FcmIdResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FcmIdResponseJson>() {

    private val options = JsonReader.Options.of("device")

    /**
     * Typed as nullable, and its result is stored without a null check, unlike the required fields
     * in the other adapters.
     */
    private val deviceAdapter: JsonAdapter<FcmIdPropertiesJson?> = moshi.adapter(FcmIdPropertiesJson::class.java, emptySet(), "device")

    @Volatile
    private var constructorRef: Constructor<FcmIdResponseJson>? = null

    override fun fromJson(reader: JsonReader): FcmIdResponseJson {
        var device: FcmIdPropertiesJson? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    device = deviceAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // 全項目が読み込まれた場合は通常のコンストラクタ、それ以外はデフォルト値付きコンストラクタを使う
        return if (mask0 == -2) {

            FcmIdResponseJson(
                    device = device
            )
        } else {
            // Otherwise mask0 is -1, and the constructor taking (device, mask, marker) applies the
            // default for device, with the marker passed as null.
            val localConstructor: Constructor<FcmIdResponseJson>? = constructorRef
                    ?:
                    FcmIdResponseJson::class.java.getDeclaredConstructor(FcmIdPropertiesJson::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            localConstructor!!.newInstance(
                    device,
                    mask0,

                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FcmIdResponseJson?) {
        val value = Objects.requireNonNull<FcmIdResponseJson>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FcmIdResponseJson)"
}
