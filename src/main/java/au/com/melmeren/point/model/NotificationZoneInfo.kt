package au.com.melmeren.point.model

import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Contains information about the executed NotificationZone
 * @property id id of the NotificationZone
 * @property name name of the NotificationZone
 * @property customData custom data of the NotificationZone
 */
@JsonClass(generateAdapter = true)
data class NotificationZoneInfo(
    val id: UUID,
    val name: String,
    val customData: Map<String, String>
)
