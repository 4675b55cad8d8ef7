/*
 * Reads and writes BannersJson with one shared List<BannerJson> adapter for all three banner
 * lists. fromJson collects each list as its key appears, skips unknown keys, and builds the object
 * only after the closing brace, failing if any list was null or missing. toJson requires a
 * non-null value and writes the three lists in a fixed order.
 */
package jp.co.cymero.infrastructure.api.json.cms

import java.util.Objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BannersJsonJsonAdapter(moshi: Moshi) : JsonAdapter<BannersJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("top_banners", "slider_banners", "bottom_banners")

    /**
     * Moshi builds this list adapter from its BannerJson adapter, so each element is decoded by
     * BannerJson's rules; one bad banner fails the whole response.
     */
    private val listOfBannerJsonAdapter: JsonAdapter<List<BannerJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, BannerJson::class.java), emptySet(), "topBanners")

    override fun toString(): String = "GeneratedJsonAdapter(BannersJson)"

    override fun fromJson(reader: JsonReader): BannersJson {
        var topBanners: List<BannerJson>? = null
        var sliderBanners: List<BannerJson>? = null
        var bottomBanners: List<BannerJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Indices 0 to 2 follow the order of keys in options.
                0 -> topBanners = listOfBannerJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topBanners", "top_banners", reader)
                1 -> sliderBanners = listOfBannerJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sliderBanners", "slider_banners", reader)
                2 -> bottomBanners = listOfBannerJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomBanners", "bottom_banners", reader)
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must match BannersJson's constructor: top,
        // slider, bottom.
        return BannersJson(topBanners
                ?: throw Util.missingProperty("topBanners", "top_banners", reader), sliderBanners
                ?: throw Util.missingProperty("sliderBanners", "slider_banners", reader), bottomBanners
                ?: throw Util.missingProperty("bottomBanners", "bottom_banners", reader))
    }

    override fun toJson(writer: JsonWriter, value_: BannersJson?) {
        // Passing null throws NullPointerException; wrap the adapter with nullSafe() for nullable
        // output.
        Objects.requireNonNull<BannersJson>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.").run {
            writer.beginObject()
            writer.name("top_banners")
            listOfBannerJsonAdapter.toJson(writer, topBanners)
            writer.name("slider_banners")
            listOfBannerJsonAdapter.toJson(writer, sliderBanners)
            writer.name("bottom_banners")
            listOfBannerJsonAdapter.toJson(writer, bottomBanners)
            writer.endObject()
        }
    }
}
