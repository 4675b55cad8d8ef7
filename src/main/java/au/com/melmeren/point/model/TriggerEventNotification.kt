/*
 * Defines a serializable notification that carries a batch of trigger events, together with the
 * common fields required by EventNotification and extra trigger-chain, zone and retry data.
 */
package au.com.melmeren.point.model

import au.com.melmeren.point.net.engine.AppInfo
import com.squareup.moshi.JsonClass
import java.util.UUID
import org.threeten.bp.Instant

/**
 * Moshi codegen builds the adapter; deviceInfo and submissionTime fall back to their defaults when
 * absent, with submissionTime taken at construction.
 */
@JsonClass(generateAdapter = true)
data class TriggerEventNotification(override val notificationType: NotificationType,
                                    override val appInfo: AppInfo,
                                    override val triggerEvents: List<TriggerEvent>,
                                    override val installRef: UUID,
                                    override val projectId: UUID,
                                    override val deviceInfo: DeviceInfo = DeviceInfo(),
                                    override val submissionTime: Instant = Instant.now(),
                                    val triggerChainId: UUID,
                                    val zoneInfo: NotificationZoneInfo,
                                    val retryCount: Int): EventNotification
