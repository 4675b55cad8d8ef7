/*
 * Converts between JSON objects and ColonelClubSsoTokenResponseJson, whose only key is token.
 * fromJson clears a bit in mask0 for each key it reads. It then calls the constructor directly,
 * or, when the key was absent, calls Kotlin's default-arguments constructor by reflection, looked
 * up once and cached in constructorRef.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ColonelClubSsoTokenResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ColonelClubSsoTokenResponseJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val tokenAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")
    override fun toString(): String = "GeneratedJsonAdapter(ColonelClubSsoTokenResponseJson)"

    /**
     * Volatile so that a constructor cached by one thread is visible to others. A race only causes
     * a repeated lookup of the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ColonelClubSsoTokenResponseJson>? = null
    override fun fromJson(reader: JsonReader): ColonelClubSsoTokenResponseJson {
        var token: String? = null
        // Starts with every bit set; bit 0 stands for token, and a set bit means "use the default
        // value".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = tokenAdapter.fromJson(reader)
                    // Clearing bit 0 gives 0xfffffffe. This happens even for a JSON null, so an
                    // explicit null counts as supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when token was read; then every argument is known and no reflection is
        // needed.
        if (mask0 == 0xfffffffe.toInt()) {
            return ColonelClubSsoTokenResponseJson(
                token = token
            )
        } else {
            val localConstructor = this.constructorRef
            val constructor: Constructor<ColonelClubSsoTokenResponseJson> = if (localConstructor == null) {
                val newInstance =
                    ColonelClubSsoTokenResponseJson::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = newInstance
                newInstance
            } else {
                localConstructor
            }
            // For {} mask0 stays -1, so this constructor takes token from its default of null. The
            // trailing null fills the marker parameter.
            return constructor.newInstance(token, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ColonelClubSsoTokenResponseJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        tokenAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
