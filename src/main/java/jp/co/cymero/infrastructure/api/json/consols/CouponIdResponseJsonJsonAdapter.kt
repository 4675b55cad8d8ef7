/*
 * Reads and writes `CouponIdResponseJson` as an object with the single optional key coupon. The
 * nested object is delegated to the adapter that `Moshi` supplies for `CouponIdPropertiesJson`.
 * Because coupon has a default, `fromJson` tracks in `mask0` whether the key appeared. It then
 * uses the direct constructor when the key was seen, or else the reflective defaults constructor
 * cached in `constructorRef`.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class CouponIdResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CouponIdResponseJson>() {

    @Volatile
    private var constructorRef: Constructor<CouponIdResponseJson>? = null

    private val options = JsonReader.Options.of("coupon")

    private val couponAdapter =
        moshi.adapter<CouponIdPropertiesJson>(CouponIdPropertiesJson::class.java, emptySet(), "coupon")

    override fun fromJson(reader: JsonReader): CouponIdResponseJson {
        var coupon: CouponIdPropertiesJson? = null

        // All bits start set; bit 0 stands for the coupon parameter, the only one with a default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    coupon = couponAdapter.fromJson(reader)
                    // 0xFFFFFFFE clears just bit 0, so a JSON null for coupon still counts as
                    // supplied and is stored as null.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"coupon":null} leaves `mask0` at 0xFFFFFFFE and takes the direct call; {}
        // leaves it at -1 and takes the reflective path.
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CouponIdResponseJson(coupon = coupon)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor: Constructor<CouponIdResponseJson> =
                this.constructorRef ?: `CouponIdResponseJson`::class.java.getDeclaredConstructor(
                    CouponIdPropertiesJson::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // `coupon` is still null here, and bit 0 of `mask0` is set, so the constructor
            // substitutes its default; the final null fills the marker parameter.
            constructor.newInstance(coupon, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CouponIdResponseJson?) {
        val nonNullValue = Objects.requireNonNull<CouponIdResponseJson>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("coupon")
        // A null coupon is handed to the nested adapter as-is, so how it is written depends on
        // that adapter.
        couponAdapter.toJson(writer, nonNullValue.coupon)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CouponIdResponseJson)"
}
