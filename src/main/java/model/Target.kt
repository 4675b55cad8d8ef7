package model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Where an information's url opens (InformationJson.target): inside the app or outside it.
 */
@JsonClass(generateAdapter = false)
enum class Target {
    @Json(name = "inside")
    INSIDE,

    @Json(name = "outside")
    OUTSIDE
}
