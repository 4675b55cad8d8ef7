/*
 * Reads and writes ColonelClubCouponJson with Moshi across twelve keys, handing each value to one
 * of three shared adapters according to its type. fromJson clears one bit of a mask for each
 * recognised key it reads and skips any key it does not know. When all twelve were present it
 * calls the normal constructor. Otherwise it calls the cached defaults constructor with that mask,
 * so the absent properties get their declared defaults. toJson writes all twelve keys in a fixed
 * order.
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

class ColonelClubCouponJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ColonelClubCouponJson>() {
    /**
     * A key's position in this list is the index selectName returns, and that index also picks the
     * mask bit, 1 shl index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "label", "number", "name", "color", "regular_price",
        "coupon_price", "begin", "end", "notes1", "notes2", "image_uri"
    )

    /**
     * One adapter serves all eight String properties; the "id" argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The boxed Integer type keeps JSON null readable as a null price.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "regularPrice")

    /**
     * Builds the parameterized type List<String>, which is used for both notes1 and notes2.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, *arrayOf(String::class.java)), emptySet(), "notes1")

    override fun fromJson(reader: JsonReader): ColonelClubCouponJson? {
        var couponId: String? = null
        var label: String? = null
        var number: String? = null
        var name: String? = null
        var color: String? = null
        var regularPrice: Int? = null
        var couponPrice: Int? = null
        var begin: String? = null
        var end: String? = null
        var notes1: List<String>? = null
        var notes2: List<String>? = null
        var imageUri: String? = null
        // Bits 0 to 11 stand for the twelve properties in options order, and all start set,
        // meaning "use the default".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value together, so unexpected fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    couponId = stringAdapter.fromJson(reader)
                    // A repeated key is read again and overwrites the earlier value; the bit is
                    // already cleared.
                    mask = mask and 1.inv()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    number = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    color = stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    regularPrice = nullableIntAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    couponPrice = nullableIntAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    begin = stringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    end = stringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    notes1 = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    notes2 = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    imageUri = stringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
            }
        }
        reader.endObject()
        // With all twelve keys present, -1 with bits 0 to 11 cleared is -4096. If image_uri were
        // missing, bit 2048 would stay set, giving -2048, and this branch would not be taken.
        return if (mask == -4096) {

            ColonelClubCouponJson(
                id = couponId,
                label = label,
                number = number,
                name = name,
                color = color,
                regularPrice = regularPrice,
                couponPrice = couponPrice,
                begin = begin,
                end = end,
                notes1 = notes1,
                notes2 = notes2,
                imageUri = imageUri
            )
        } else {

            // The defaults constructor takes the twelve properties, then the mask as a primitive
            // int, then the marker. It is looked up only while constructorRef is null.
            val localConstructor: Constructor<ColonelClubCouponJson> =
                this.constructorRef ?: ColonelClubCouponJson::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, String::class.java, List::class.java, List::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Passing null for the marker parameter is what the defaults constructor expects.
            localConstructor.newInstance(
                couponId, label, number, name, color, regularPrice, couponPrice,
                begin, end, notes1, notes2, imageUri, mask, null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<ColonelClubCouponJson>? = null

    override fun toJson(writer: JsonWriter, value: ColonelClubCouponJson?) {
        // A null value throws NullPointerException before any output is written.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        // After the null check above, the non-null assertion cannot fail here.
        stringAdapter.toJson(writer, value!!.id)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("regular_price")
        nullableIntAdapter.toJson(writer, value.regularPrice)
        writer.name("coupon_price")
        nullableIntAdapter.toJson(writer, value.couponPrice)
        writer.name("begin")
        stringAdapter.toJson(writer, value.begin)
        writer.name("end")
        stringAdapter.toJson(writer, value.end)
        writer.name("notes1")
        nullableListOfStringAdapter.toJson(writer, value.notes1)
        writer.name("notes2")
        nullableListOfStringAdapter.toJson(writer, value.notes2)
        writer.name("image_uri")
        stringAdapter.toJson(writer, value.imageUri)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ColonelClubCouponJson)"
    }
}
