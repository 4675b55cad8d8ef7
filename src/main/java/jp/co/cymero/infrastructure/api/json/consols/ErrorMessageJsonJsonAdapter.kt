/*
 * Reads and writes ErrorMessageJson from an object with an optional "message" key. Because message
 * has a default in the data class, fromJson records in mask0 whether the key was present and picks
 * a constructor from that. The reflective constructor used when the key is absent is looked up
 * once and cached in constructorRef.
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
 * @see ErrorMessageJson
 */
class ErrorMessageJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorMessageJson>() {

    private val options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<ErrorMessageJson>? = null

    override fun fromJson(reader: JsonReader): ErrorMessageJson {
        var message: String? = null
        // Starts with every bit set, and a set bit 0 means "use the default for message".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    // Clears bit 0, turning -1 into -2. An explicit JSON null still counts as
                    // present and yields message = null through the plain constructor.
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // 全項目が読み込まれた場合は通常のコンストラクタ、それ以外はデフォルト値付きコンストラクタを使う
        return if (mask0 == -2) {

            ErrorMessageJson(
                    message = message
            )
        } else {
            // Reached only when the key was absent and mask0 is still -1. The Kotlin
            // default-arguments constructor takes the values, the mask and a null marker, and
            // applies the default for each set bit. @Volatile makes the cached constructor visible
            // across threads, and concurrent first calls may each look it up.
            val localConstructor: Constructor<ErrorMessageJson>? = constructorRef
                    ?:
                    ErrorMessageJson::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            localConstructor!!.newInstance(
                    message,
                    mask0,

                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ErrorMessageJson?) {
        val value = Objects.requireNonNull<ErrorMessageJson>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorMessageJson)"
}
