/*
 * Converts between `CouponIdFormJson` and a JSON object with the one key coupon_id, whose value
 * must be a non-null string. `fromJson` skips any other key and throws if coupon_id is null or
 * absent. `toJson` writes only that key.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class CouponIdFormJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CouponIdFormJson>() {

    private val options = JsonReader.Options.of("coupon_id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "couponId")

    /**
     * If coupon_id appears more than once, the last value wins, because each match overwrites the
     * local.
     */
    override fun fromJson(reader: JsonReader): CouponIdFormJson {
        var couponId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> couponId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("couponId", "coupon_id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CouponIdFormJson(
            couponId = couponId
                ?: throw Util.missingProperty("couponId", "coupon_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: CouponIdFormJson?) {
        // A null form throws `NullPointerException` rather than writing JSON null; use
        // `nullSafe()` for that.
        val nonNullValue = Objects.requireNonNull<CouponIdFormJson>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("coupon_id")
        stringAdapter.toJson(writer, nonNullValue.couponId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CouponIdFormJson)"
}
