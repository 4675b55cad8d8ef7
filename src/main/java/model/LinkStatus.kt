/*
 * Moshi reads the JSON strings "linked" and "unlinked" into these two values.
 */
package model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Club account link state (LinkStatusResponseJson.link_status).
 */
@JsonClass(generateAdapter = false)
enum class LinkStatus {
    @Json(name = "linked")
    LINKED,

    @Json(name = "unlinked")
    UNLINKED
}
