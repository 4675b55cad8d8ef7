/*
 * Converts between a JSON object with eleven snake_case keys and a MasterVersionJson whose eleven
 * properties are all LocalDateTime values. fromJson walks the object once, matching each key
 * against a prebuilt options table and decoding its value into a nullable local with one shared
 * LocalDateTime adapter; only after the object closes does it build the result, so key order in
 * the input does not matter. toJson writes the same eleven keys back in a fixed order through the
 * same adapter, so fromJson can read its output again. Both directions depend on the options list,
 * the when branches and the written names agreeing.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class MasterVersionJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MasterVersionJson>() {
    /**
     * selectName returns a key's index in this list, and the when branches in fromJson depend on
     * that order: banner_version is index 2 and lands in bannerVersion. Inserting or reordering a
     * name here shifts every branch after it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("splash_version", "emergency_information_version",
            "banner_version", "member_page_setting_version", "food_menu_version",
            "food_menu_pickup_version", "food_category_version", "coupon_category_version",
            "shop_version", "whitelist_version", "view_mode_version")

    /**
     * This one adapter serves all eleven fields and is looked up once, when this adapter is built.
     * Moshi has no built-in LocalDateTime support, so the Moshi passed in must have one registered
     * or this lookup throws.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "splashVersion")

    /**
     * Throws a JsonDataException when a known key holds JSON null or when any of the eleven keys
     * never appears. An empty object {} therefore fails on splash_version, the first property
     * checked.
     */
    override fun fromJson(reader: JsonReader): MasterVersionJson {
        reader.beginObject()
        // Locals start as null, so after the loop a null means the key was absent; a JSON null
        // never reaches them because each branch throws first.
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
        // Keys may come in any order, and a key repeated in the input is decoded again, so its
        // last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is consumed together with its value so the reader stays
                    // positioned at the next key; extra fields from the server are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Every property is non-null, so the elvis throw turns an explicit JSON null
                    // into an error that names both the Kotlin property and the JSON key.
                    splashVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("splashVersion",
                        "splash_version", reader
                    )
                }
                1 -> {
                    emergencyInformationVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emergencyInformationVersion",
                        "emergency_information_version", reader
                    )
                }
                2 -> {
                    bannerVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerVersion",
                        "banner_version", reader
                    )
                }
                3 -> {
                    memberPageSettingVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "memberPageSettingVersion", "member_page_setting_version", reader
                    )
                }
                4 -> {
                    foodMenuVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foodMenuVersion",
                        "food_menu_version", reader
                    )
                }
                5 -> {
                    foodMenuPickupVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foodMenuPickupVersion",
                        "food_menu_pickup_version", reader
                    )
                }
                6 -> {
                    foodCategoryVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foodCategoryVersion",
                        "food_category_version", reader
                    )
                }
                7 -> {
                    couponCategoryVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "couponCategoryVersion", "coupon_category_version", reader
                    )
                }
                8 -> {
                    shopVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopVersion",
                        "shop_version", reader
                    )
                }
                9 -> {
                    whitelistVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whitelistVersion",
                        "whitelist_version", reader
                    )
                }
                10 -> {
                    viewModeVersion = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewModeVersion",
                        "view_mode_version", reader
                    )
                }
            }
        }
        reader.endObject()
        // The missing-key checks run only after the whole object has been consumed, so a key
        // counts as present wherever it appeared; they run in argument order and report only the
        // first absent key.
        return MasterVersionJson(
            splashVersion = splashVersion ?: throw Util.missingProperty("splashVersion",
                "splash_version", reader),
            emergencyInformationVersion = emergencyInformationVersion ?: throw Util.missingProperty(
                "emergencyInformationVersion", "emergency_information_version", reader),
            bannerVersion = bannerVersion ?: throw Util.missingProperty("bannerVersion",
                "banner_version", reader),
            memberPageSettingVersion = memberPageSettingVersion ?: throw Util.missingProperty(
                "memberPageSettingVersion", "member_page_setting_version", reader),
            foodMenuVersion = foodMenuVersion ?: throw Util.missingProperty("foodMenuVersion",
                "food_menu_version", reader),
            foodMenuPickupVersion = foodMenuPickupVersion ?: throw Util.missingProperty(
                "foodMenuPickupVersion", "food_menu_pickup_version", reader),
            foodCategoryVersion = foodCategoryVersion ?: throw Util.missingProperty(
                "foodCategoryVersion", "food_category_version", reader),
            couponCategoryVersion = couponCategoryVersion ?: throw Util.missingProperty(
                "couponCategoryVersion", "coupon_category_version", reader),
            shopVersion = shopVersion ?: throw Util.missingProperty("shopVersion",
                "shop_version", reader),
            whitelistVersion = whitelistVersion ?: throw Util.missingProperty("whitelistVersion",
                "whitelist_version", reader),
            viewModeVersion = viewModeVersion ?: throw Util.missingProperty("viewModeVersion",
                "view_mode_version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MasterVersionJson?) {
        // Writing a null value fails with IllegalArgumentException, so callers that need null
        // output must wrap this adapter with nullSafe().
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

        // All eleven keys are always written in the same order as the options table, each value
        // going through the shared LocalDateTime adapter, so the output matches what fromJson
        // expects.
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

    /**
     * The label is 39 characters long; 45 is only the builder's starting capacity, not a length
     * limit.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("MasterVersionJson").append(')')
        }
}
