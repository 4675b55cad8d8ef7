/*
 * Reads and writes ModalListJson, whose only key "modals" holds a list of ModalJson parsed by a
 * List<ModalJson> adapter from Moshi. Unknown keys are skipped. When "modals" is absent, the
 * default-argument constructor is called through reflection so the property takes its declared
 * default of null.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModalListJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ModalListJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("modals")

    private val modalsAdapter: JsonAdapter<List<ModalJson>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ModalJson::class.java),
            emptySet(),
            "modals",
        )

    @Volatile
    private var constructorRef: Constructor<ModalListJson>? = null

    override fun fromJson(reader: JsonReader): ModalListJson {
        reader.beginObject()
        var mask = -1
        var modals: List<ModalJson>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Whatever modalsAdapter returns is stored without a null check, and bit 0 is
                    // cleared whenever the key appears.
                    modals = modalsAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning "modals" was present; an empty object {} leaves -1
        // and takes the reflective path.
        return if (mask == -2) {
            ModalListJson(
                modals = modals,
            )
        } else {
            val localConstructor: Constructor<ModalListJson> =
                this.constructorRef
                    ?: ModalListJson::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The mask keeps bit 0 set here, so the constructor substitutes the default for
            // modals, and null fills the marker slot.
            localConstructor.newInstance(
                modals,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModalListJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("modals")
        modalsAdapter.toJson(writer, value.modals)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModalListJson)"
}
