/*
 * Converts between JSON objects and CommonErrorJson, where both keys are optional and may be null.
 * fromJson records in mask0 which of the two keys appeared. When both appeared it calls the
 * constructor directly. Otherwise it calls Kotlin's default-arguments constructor by reflection,
 * which is looked up once and kept in constructorRef. toJson writes status, then error.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommonErrorJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CommonErrorJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "error")
    /**
     * Shared by both fields, since both are nullable Strings without qualifiers.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")
    override fun toString(): String = "GeneratedJsonAdapter(CommonErrorJson)"

    /**
     * Volatile so that a cached constructor is visible across threads. A race costs at most a
     * second lookup of the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CommonErrorJson>? = null
    override fun fromJson(reader: JsonReader): CommonErrorJson {
        var status: String? = null
        var error: String? = null
        // Bit 0 tracks status and bit 1 tracks error; a set bit asks the constructor to use that
        // argument's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    error = stringAdapter.fromJson(reader)
                    // Clearing bit 1 gives 0xfffffffd. With both keys read, -1 and 0xfffffffe and
                    // 0xfffffffd combine to 0xfffffffc.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            return CommonErrorJson(
                status = status,
                error = error
            )
        } else {
            val localConstructor = this.constructorRef
            val constructor: Constructor<CommonErrorJson> = if (localConstructor == null) {
                val newInstance =
                    CommonErrorJson::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = newInstance
                newInstance
            } else {
                localConstructor
            }
            // For example, {"status":"x"} leaves mask0 at 0xfffffffe, so bit 1 is still set and
            // error takes its default of null. The last argument fills the marker parameter.
            return constructor.newInstance(status, error, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CommonErrorJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
