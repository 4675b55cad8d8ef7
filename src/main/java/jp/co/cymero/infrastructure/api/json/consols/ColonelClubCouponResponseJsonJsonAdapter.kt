/*
 * Reads and writes ColonelClubCouponResponseJson with Moshi. The coupons list is handed to an
 * adapter that Moshi resolves for List<ColonelClubCouponJson>, which in turn uses the element
 * type's adapter. Both xmas strings share one adapter. fromJson tracks the keys it has seen in a
 * three-bit mask and chooses between the plain constructor and the cached defaults constructor,
 * the same way the coupon adapter does.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class ColonelClubCouponResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ColonelClubCouponResponseJson>() {
    /**
     * The indices 0, 1 and 2 returned by selectName correspond to mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coupons", "xmas_begin", "xmas_end")

    private val nullableListOfJsonAdapter: JsonAdapter<List<ColonelClubCouponJson>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ColonelClubCouponJson::class.java), emptySet(), "coupons")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "xmasBegin")

    override fun fromJson(reader: JsonReader): ColonelClubCouponResponseJson? {
        var coupons: List<ColonelClubCouponJson>? = null
        var xmasBegin: String? = null
        var xmasEnd: String? = null
        // All bits start set, so every property is treated as absent until its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    coupons = nullableListOfJsonAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    xmasBegin = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    xmasEnd = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three keys clear bits 1, 2 and 4, giving -8. If xmas_end is missing the mask is -4,
        // and the else branch runs.
        return if (mask == -8) {
            ColonelClubCouponResponseJson(
                coupons = coupons,
                xmasBegin = xmasBegin,
                xmasEnd = xmasEnd
            )
        } else {

            // The constructor signature is the three properties, then an int mask, then the
            // marker. It is cached after the first lookup.
            val localConstructor: Constructor<ColonelClubCouponResponseJson> =
                this.constructorRef
                    ?: ColonelClubCouponResponseJson::class.java.getDeclaredConstructor(
                        List::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }

            // The mask tells the constructor which parameters take their defaults, and null fills
            // the marker slot.
            localConstructor.newInstance(coupons, xmasBegin, xmasEnd, mask, null)
        }
    }

    @Volatile
    private var constructorRef: Constructor<ColonelClubCouponResponseJson>? = null
    override fun toJson(writer: JsonWriter, value: ColonelClubCouponResponseJson?) {
        // A null value throws NullPointerException rather than writing JSON null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("coupons")
        nullableListOfJsonAdapter.toJson(writer, value!!.coupons)
        writer.name("xmas_begin")
        nullableStringAdapter.toJson(writer, value.xmasBegin)
        writer.name("xmas_end")
        nullableStringAdapter.toJson(writer, value.xmasEnd)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ColonelClubCouponResponseJson)"
    }
}
