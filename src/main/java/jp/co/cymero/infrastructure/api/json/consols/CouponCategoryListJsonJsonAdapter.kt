/*
 * Reads and writes `CouponCategoryListJson` as an object whose only key, coupon_categories, holds
 * an array of category objects. This class handles just the outer object; each array element goes
 * through whatever adapter the given `Moshi` resolves for `List<CouponCategoryJson>`, which is
 * looked up once at construction.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class CouponCategoryListJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CouponCategoryListJson>() {

    private val options = JsonReader.Options.of("coupon_categories")

    /**
     * `List::class.java` alone loses the element type, so `newParameterizedType` builds
     * `List<CouponCategoryJson>` for the lookup.
     */
    private val couponCategoriesAdapter = moshi.adapter<List<CouponCategoryJson>>(
        Types.newParameterizedType(
            List::class.java,
            CouponCategoryJson::class.java,
        ),
        emptySet(),
        "couponCategories",
    )

    /**
     * An empty array yields an empty list, a JSON null for the array throws at once, an absent key
     * throws after `endObject`, and other keys are skipped.
     */
    override fun fromJson(reader: JsonReader): CouponCategoryListJson {
        var couponCategories: List<CouponCategoryJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> couponCategories = couponCategoriesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("couponCategories", "coupon_categories", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CouponCategoryListJson(
            couponCategories = couponCategories
                ?: throw Util.missingProperty(
                    "couponCategories",
                    "coupon_categories",
                    reader,
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value: CouponCategoryListJson?) {
        val nonNullValue = Objects.requireNonNull<CouponCategoryListJson>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("coupon_categories")
        // Written under the same key that `fromJson` reads, so a written object reads back to an
        // equal value.
        couponCategoriesAdapter.toJson(writer, nonNullValue.couponCategories)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CouponCategoryListJson)"
}
