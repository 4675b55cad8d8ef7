/*
 * Reads and writes the card profile JSON object with Moshi. fromJson walks the object's keys,
 * decodes each known one through a per-type delegate adapter, and records in a bitmask which keys
 * appeared, skipping unknown keys. When both keys appeared, the plain constructor is called.
 * Otherwise the Kotlin defaults constructor is found by reflection, cached, and given the mask so
 * that absent properties take their declared defaults. toJson writes both keys in a fixed order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KfcCardProfileResponseJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KfcCardProfileResponseJson>() {
    /**
     * Key order here fixes the indices selectName returns: 0 for the balance, 1 for the date, and
     * -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kfc_card_balance_yen",
        "kfc_card_expiration_date")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "kfcCardBalanceYen")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "kfcCardExpirationDate")

    @Volatile
    private var constructorRef: Constructor<KfcCardProfileResponseJson>? = null

    override fun fromJson(reader: JsonReader): KfcCardProfileResponseJson {
        var kfcCardBalanceYen: Int? = null
        var kfcCardExpirationDate: String? = null
        // All bits start set, and a set bit means the property was absent and should take its
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // kfc_card_balance_yen
                    kfcCardBalanceYen = nullableIntAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value. Clearing bit 0 marks the
                    // balance present, and an explicit JSON null still counts as present.
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                     // kfc_card_expiration_date
                    kfcCardExpirationDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: use the primary constructor, otherwise the defaults constructor.
        if (mask0 == 0xffff_fffc.toInt()) {
            return KfcCardProfileResponseJson(kfcCardBalanceYen, kfcCardExpirationDate)
        } else {
            // Example: if only the balance key was seen, the mask is 0xfffffffe, so bit 1 stays
            // set and the constructor defaults the expiration date.
            var localConstructor: Constructor<KfcCardProfileResponseJson>? = constructorRef
            if (localConstructor == null) {
                localConstructor = KfcCardProfileResponseJson::class.java.getDeclaredConstructor(
                    Integer::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                kfcCardBalanceYen,
                kfcCardExpirationDate,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: KfcCardProfileResponseJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("kfc_card_balance_yen")
        nullableIntAdapter.toJson(writer, value.kfcCardBalanceYen)

        writer.name("kfc_card_expiration_date")
        nullableStringAdapter.toJson(writer, value.kfcCardExpirationDate)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(KfcCardProfileResponseJson)"
    }
}
