package banner

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Where a banner's url opens (BannerJson.target, column target): inside the app or outside it.
 */
@JsonClass(generateAdapter = false)
enum class BannerTarget {
    @Json(name = "inside")
    INSIDE,

    @Json(name = "outside")
    OUTSIDE
}
