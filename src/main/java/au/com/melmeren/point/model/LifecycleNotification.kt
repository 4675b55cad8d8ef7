/*
 * Lifecycle event notification carrying app, device and trigger details; notificationType and
 * submissionTime default to LIFECYCLE and the current instant, and the random notificationId is
 * transient, so JSON never carries it.
 */
package au.com.melmeren.point.model

import au.com.melmeren.point.net.engine.AppInfo
import com.squareup.moshi.JsonClass
import java.util.UUID
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
internal data class LifecycleNotification(

    override val notificationType: NotificationType = NotificationType.LIFECYCLE,

    override val appInfo: AppInfo,

    override val triggerEvents: List<TriggerEvent>,

    override val installRef: UUID,

    override val deviceInfo: DeviceInfo,

    override val projectId: UUID,

    override val submissionTime: Instant = Instant.now(),

    val retryCount: Int,

    @Transient
    val notificationId: UUID = UUID.randomUUID()


) : EventNotification
