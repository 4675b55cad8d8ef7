package model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Mode the app runs in during a view mode's period (ViewModeJson.name, column name).
 */
@JsonClass(generateAdapter = false)
enum class ViewModeName {
    @Json(name = "normal")
    NORMAL,

    @Json(name = "maintenance")
    MAINTENANCE
}
