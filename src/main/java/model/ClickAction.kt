package model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * What tapping an information does (InformationJson.click_action): open its url or show its text.
 */
@JsonClass(generateAdapter = false)
enum class ClickAction {
    @Json(name = "url")
    URL,

    @Json(name = "info")
    INFO
}
