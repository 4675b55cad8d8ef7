package au.com.melmeren.point.model

import au.com.melmeren.point.net.engine.AppInfo
import org.threeten.bp.Instant
import java.util.UUID

/**
 * A notification of trigger events sent to the library's backend.
 */
interface EventNotification {
    val notificationType: NotificationType
    val appInfo: AppInfo
    val triggerEvents: List<TriggerEvent>
    val installRef: UUID
    val deviceInfo: DeviceInfo
    val projectId: UUID
    val submissionTime: Instant
}
