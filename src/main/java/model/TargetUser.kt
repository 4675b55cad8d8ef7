package model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Which users an information is for (InformationJson.target_user).
 */
@JsonClass(generateAdapter = false)
enum class TargetUser {
    @Json(name = "all")
    ALL,

    @Json(name = "member")
    MEMBER
}
