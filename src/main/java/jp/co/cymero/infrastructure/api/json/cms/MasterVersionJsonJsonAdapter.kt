/*
 * Reads and writes MasterVersionJson as a JSON object with eleven snake_case timestamp keys.
 * fromJson walks the object once. It matches each key against options to get an index and decodes
 * the value through the single shared LocalDateTime adapter into a nullable local. Only after
 * endObject does it build the data class, so every key must appear with a non-null value. toJson
 * writes the same eleven keys in the same order. The LocalDateTime adapter is taken from the Moshi
 * instance at construction, so that instance must already handle LocalDateTime, which Moshi does
 * not do by itself.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.time.LocalDateTime

class MasterVersionJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MasterVersionJson>() {
    /**
     * A name's position in this list is the index selectName returns, so this order must stay in
     * step with the when branches in fromJson; for example "shop_version" sits at index 8 and
     * lands in shopVersion.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("splash_version", "emergency_information_version",
            "banner_version", "member_page_setting_version", "food_menu_version",
            "food_menu_pickup_version", "food_category_version", "coupon_category_version",
            "shop_version", "whitelist_version", "view_mode_version")

    /**
     * One adapter serves all eleven fields since they share a type. The lookup happens here, when
     * this adapter is built, and the name passed appears in Moshi's error message if no
     * LocalDateTime adapter can be found.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "splashVersion")

    /**
     * The 41 is only the builder's starting capacity; the 39-character result
     * "GeneratedJsonAdapter(MasterVersionJson)" fits within it.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MasterVersionJson").append(')')
    }

    /**
     * Throws JsonDataException on a JSON null for any known key or on any key missing from the
     * object; unknown keys are ignored, and if a key repeats, its last value wins.
     */
    override fun fromJson(reader: JsonReader): MasterVersionJson {
        // Each local starts as null, so after the loop null means the key never appeared; a JSON
        // null cannot reach these locals because it throws at once.
        var splashVersion: LocalDateTime? = null
        var emergencyInformationVersion: LocalDateTime? = null
        var bannerVersion: LocalDateTime? = null
        var memberPageSettingVersion: LocalDateTime? = null
        var foodMenuVersion: LocalDateTime? = null
        var foodMenuPickupVersion: LocalDateTime? = null
        var foodCategoryVersion: LocalDateTime? = null
        var couponCategoryVersion: LocalDateTime? = null
        var shopVersion: LocalDateTime? = null
        var whitelistVersion: LocalDateTime? = null
        var viewModeVersion: LocalDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a name that matches options and returns its index; for a name
            // not in options it returns -1 and leaves the name unread.
            when (reader.selectName(options)) {
                0 -> {
                    // The adapter result is nullable, so a JSON null for splash_version becomes an
                    // error here that names both the Kotlin property and the JSON key; branches 1
                    // to 10 follow the same pattern.
                    splashVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("splashVersion", "splash_version", reader)
                }
                1 -> {
                    emergencyInformationVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("emergencyInformationVersion", "emergency_information_version", reader)
                }
                2 -> {
                    bannerVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("bannerVersion", "banner_version", reader)
                }
                3 -> {
                    memberPageSettingVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("memberPageSettingVersion", "member_page_setting_version", reader)
                }
                4 -> {
                    foodMenuVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("foodMenuVersion", "food_menu_version", reader)
                }
                5 -> {
                    foodMenuPickupVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("foodMenuPickupVersion", "food_menu_pickup_version", reader)
                }
                6 -> {
                    foodCategoryVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("foodCategoryVersion", "food_category_version", reader)
                }
                7 -> {
                    couponCategoryVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("couponCategoryVersion", "coupon_category_version", reader)
                }
                8 -> {
                    shopVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("shopVersion", "shop_version", reader)
                }
                9 -> {
                    whitelistVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("whitelistVersion", "whitelist_version", reader)
                }
                10 -> {
                    viewModeVersion = localDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("viewModeVersion", "view_mode_version", reader)
                }
                -1 -> {
                    // Both skips are needed: selectName left the name unread, and its value, of
                    // any shape, must be passed over before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the missing-key checks, so an absent key is reported only
        // here, naming the first missing one in constructor argument order.
        reader.endObject()
        return MasterVersionJson(
            splashVersion = splashVersion ?: throw missingProperty("splashVersion", "splash_version", reader),
            emergencyInformationVersion = emergencyInformationVersion ?: throw missingProperty("emergencyInformationVersion", "emergency_information_version", reader),
            bannerVersion = bannerVersion ?: throw missingProperty("bannerVersion", "banner_version", reader),
            memberPageSettingVersion = memberPageSettingVersion ?: throw missingProperty("memberPageSettingVersion", "member_page_setting_version", reader),
            foodMenuVersion = foodMenuVersion ?: throw missingProperty("foodMenuVersion", "food_menu_version", reader),
            foodMenuPickupVersion = foodMenuPickupVersion ?: throw missingProperty("foodMenuPickupVersion", "food_menu_pickup_version", reader),
            foodCategoryVersion = foodCategoryVersion ?: throw missingProperty("foodCategoryVersion", "food_category_version", reader),
            couponCategoryVersion = couponCategoryVersion ?: throw missingProperty("couponCategoryVersion", "coupon_category_version", reader),
            shopVersion = shopVersion ?: throw missingProperty("shopVersion", "shop_version", reader),
            whitelistVersion = whitelistVersion ?: throw missingProperty("whitelistVersion", "whitelist_version", reader),
            viewModeVersion = viewModeVersion ?: throw missingProperty("viewModeVersion", "view_mode_version", reader)
        )
    }

    /**
     * A null value throws NullPointerException instead of writing JSON null; wrapping this adapter
     * with nullSafe makes Moshi write null without calling this method.
     */
    override fun toJson(writer: JsonWriter, value: MasterVersionJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven fields are written unconditionally, each name before its value, in the same
        // order as options.
        writer.beginObject()
        writer.name("splash_version")
        localDateTimeAdapter.toJson(writer, value.splashVersion)
        writer.name("emergency_information_version")
        localDateTimeAdapter.toJson(writer, value.emergencyInformationVersion)
        writer.name("banner_version")
        localDateTimeAdapter.toJson(writer, value.bannerVersion)
        writer.name("member_page_setting_version")
        localDateTimeAdapter.toJson(writer, value.memberPageSettingVersion)
        writer.name("food_menu_version")
        localDateTimeAdapter.toJson(writer, value.foodMenuVersion)
        writer.name("food_menu_pickup_version")
        localDateTimeAdapter.toJson(writer, value.foodMenuPickupVersion)
        writer.name("food_category_version")
        localDateTimeAdapter.toJson(writer, value.foodCategoryVersion)
        writer.name("coupon_category_version")
        localDateTimeAdapter.toJson(writer, value.couponCategoryVersion)
        writer.name("shop_version")
        localDateTimeAdapter.toJson(writer, value.shopVersion)
        writer.name("whitelist_version")
        localDateTimeAdapter.toJson(writer, value.whitelistVersion)
        writer.name("view_mode_version")
        localDateTimeAdapter.toJson(writer, value.viewModeVersion)
        writer.endObject()
    }
}
