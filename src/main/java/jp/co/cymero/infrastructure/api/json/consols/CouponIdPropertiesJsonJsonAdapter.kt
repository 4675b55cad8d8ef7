/*
 * Maps `CouponIdPropertiesJson` to and from a JSON object keyed user_id, coupon_id, status,
 * createdate, updatedate and expired_date. The first five must be present and non-null;
 * expired_date may be null or absent. `fromJson` records in `mask0` whether expired_date appeared,
 * then either calls the constructor directly or, when it was absent, calls the defaults
 * constructor reflectively so the declared default applies. That reflective constructor is looked
 * up once and cached in `constructorRef`. `toJson` passes all six properties in a fixed order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime
import java.util.Objects

class CouponIdPropertiesJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CouponIdPropertiesJson>() {

    @Volatile
    private var constructorRef: Constructor<CouponIdPropertiesJson>? = null

    private val options = JsonReader.Options.of(
        "user_id",
        "coupon_id",
        "status",
        "createdate",
        "updatedate",
        "expired_date",
    )

    /**
     * Shared by userId, couponId, createdate and updatedate; the "userId" argument only names the
     * field in lookup errors.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userId")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "status")

    /**
     * Resolved from the `Moshi` passed in, so that instance must supply a `LocalDateTime` adapter
     * or constructing this adapter throws.
     */
    private val localDateTimeAdapter =
        moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(), "expiredDate")

    override fun fromJson(reader: JsonReader): CouponIdPropertiesJson {
        var userId: String? = null
        var couponId: String? = null
        var status: Int? = null
        var createdate: String? = null
        var updatedate: String? = null
        var expiredDate: LocalDateTime? = null

        // Bit i stands for constructor parameter i with a default, and a cleared bit means
        // "supplied". Only expiredDate, at index 5, has a default, so only bit 5 (0x20) ever
        // changes.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "user_id", reader)

                1 -> couponId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("couponId", "coupon_id", reader)

                2 -> status = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                3 -> createdate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdate", "createdate", reader)

                4 -> updatedate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("updatedate", "updatedate", reader)

                5 -> {
                    expiredDate = localDateTimeAdapter.fromJson(reader)
                    // 0xFFFFFFDF is all ones except bit 5. Clearing that bit marks expired_date as
                    // supplied even when its JSON value was null, so an explicit null is passed
                    // straight through.
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, with expired_date present `mask0` goes from -1 (0xFFFFFFFF) to 0xFFFFFFDF
        // and the direct call runs; with it absent, `mask0` stays -1 and the reflective branch
        // runs.
        return if (mask0 == 0xFFFFFFDF.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CouponIdPropertiesJson(
                userId = userId
                    ?: throw Util.missingProperty("userId", "user_id", reader),
                couponId = couponId
                    ?: throw Util.missingProperty("couponId", "coupon_id", reader),
                status = status
                    ?: throw Util.missingProperty("status", "status", reader),
                createdate = createdate
                    ?: throw Util.missingProperty("createdate", "createdate", reader),
                updatedate = updatedate
                    ?: throw Util.missingProperty("updatedate", "updatedate", reader),
                expiredDate = expiredDate,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor: Constructor<CouponIdPropertiesJson> =
                this.constructorRef ?: `CouponIdPropertiesJson`::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    LocalDateTime::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The required five values get the same missing checks as the direct call.
            // `expiredDate` is null here and bit 5 of `mask0` is still set, so the constructor
            // uses its declared default, which is also null. The trailing null fills the marker
            // parameter.
            constructor.newInstance(
                userId ?: throw Util.missingProperty("userId", "user_id", reader),
                couponId ?: throw Util.missingProperty("couponId", "coupon_id", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                createdate ?: throw Util.missingProperty("createdate", "createdate", reader),
                updatedate ?: throw Util.missingProperty("updatedate", "updatedate", reader),
                expiredDate,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CouponIdPropertiesJson?) {
        val nonNullValue = Objects.requireNonNull<CouponIdPropertiesJson>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, nonNullValue.userId)

        writer.name("coupon_id")
        stringAdapter.toJson(writer, nonNullValue.couponId)

        writer.name("status")
        intAdapter.toJson(writer, nonNullValue.status)

        writer.name("createdate")
        stringAdapter.toJson(writer, nonNullValue.createdate)

        writer.name("updatedate")
        stringAdapter.toJson(writer, nonNullValue.updatedate)

        writer.name("expired_date")
        // `expiredDate` may be null; what the `LocalDateTime` adapter and writer emit for it is up
        // to them.
        localDateTimeAdapter.toJson(writer, nonNullValue.expiredDate)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CouponIdPropertiesJson)"
}
