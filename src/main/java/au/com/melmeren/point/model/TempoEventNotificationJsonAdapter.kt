/*
 * Converts a TempoEventNotification to and from a JSON object using Moshi, with one delegate
 * adapter per field type built once from the supplied Moshi instance. fromJson walks the object's
 * names, sends each value to the matching delegate, and uses a bit mask to record whether
 * submissionTime was present. When it was, the data class is built directly. When it was not, a
 * reflectively found defaults constructor, cached in constructorRef, fills it in. toJson writes
 * all eight fields back in a fixed order.
 */
package au.com.melmeren.point.model

import au.com.melmeren.point.net.engine.AppInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor
import java.util.UUID

/**
 * JSON adapter for [TempoEventNotification].
 */
@Suppress("DEPRECATION")
internal class TempoEventNotificationJsonAdapter(moshi: Moshi) :
        JsonAdapter<TempoEventNotification>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list changes which branch handles which field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("notificationType", "appInfo", "triggerEvents",
            "installRef", "deviceInfo", "projectId", "submissionTime", "triggerChainId")
    private val notificationTypeAdapter: JsonAdapter<NotificationType> =
            moshi.adapter<NotificationType>(NotificationType::class.java, emptySet(),
                    "notificationType")
    private val appInfoAdapter: JsonAdapter<AppInfo> = moshi.adapter<AppInfo>(AppInfo::class.java,
            emptySet(), "appInfo")
    private val listOfTriggerEventAdapter: JsonAdapter<List<TriggerEvent>> =
            moshi.adapter<List<TriggerEvent>>(Types.newParameterizedType(List::class.java,
                    TriggerEvent::class.java), emptySet(), "triggerEvents")
    /**
     * The one UUID adapter is shared by installRef, projectId and triggerChainId, even though it
     * is looked up with the installRef name.
     */
    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter<UUID>(UUID::class.java, emptySet(),
            "installRef")
    private val deviceInfoAdapter: JsonAdapter<DeviceInfo> =
            moshi.adapter<DeviceInfo>(DeviceInfo::class.java, emptySet(), "deviceInfo")
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java,
            emptySet(), "submissionTime")

    @Volatile
    private var constructorRef: Constructor<TempoEventNotification>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("TempoEventNotification").append(')')
    }

    override fun fromJson(reader: JsonReader): TempoEventNotification {
        var notificationType: NotificationType? = null
        var appInfo: AppInfo? = null
        var triggerEvents: List<TriggerEvent>? = null
        var installRef: UUID? = null
        var deviceInfo: DeviceInfo? = null
        var projectId: UUID? = null
        var submissionTime: Instant? = null
        var triggerChainId: UUID? = null
        // All bits start set; a cleared bit means that parameter was read explicitly. Only bit 6
        // (0x40) is used, for submissionTime, the seventh constructor parameter and the only one
        // with a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the field's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    // A name present with a JSON null throws unexpectedNull here; a name that is
                    // absent is reported later by missingProperty.
                    notificationType = notificationTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("notificationType", "notificationType",
                                    reader)
                }
                1 -> {
                    appInfo = appInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appInfo",
                            "appInfo", reader)
                }
                2 -> {
                    triggerEvents = listOfTriggerEventAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("triggerEvents", "triggerEvents", reader)
                }
                3 -> {
                    installRef = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "installRef", "installRef", reader)
                }
                4 -> {
                    deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceInfo", "deviceInfo", reader)
                }
                5 -> {
                    projectId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "projectId", "projectId", reader)
                }
                6 -> {
                    submissionTime = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "submissionTime", "submissionTime", reader)
                    // Clearing bit 6 turns -1 into -65, which is the value tested after the loop.
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    triggerChainId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "triggerChainId", "triggerChainId", reader)
                }
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields in the
                    // input are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input with all eight fields leaves mask0 at -65 and takes this branch.
        // Input without submissionTime leaves mask0 at -1 and goes to the else branch.
        return if (mask0 == -65) {
            @Suppress("UNCHECKED_CAST") TempoEventNotification(
                    notificationType = notificationType ?: throw
                    Util.missingProperty("notificationType", "notificationType", reader),
                    appInfo = appInfo ?: throw
                    Util.missingProperty("appInfo", "appInfo", reader),
                    triggerEvents = triggerEvents ?: throw
                    Util.missingProperty("triggerEvents", "triggerEvents", reader),
                    installRef = installRef ?: throw
                    Util.missingProperty("installRef", "installRef", reader),
                    deviceInfo = deviceInfo ?: throw
                    Util.missingProperty("deviceInfo", "deviceInfo", reader),
                    projectId = projectId ?: throw Util.missingProperty("projectId", "projectId",
                            reader),
                    submissionTime = submissionTime ?: throw
                    NullPointerException("null cannot be cast to non-null type org.threeten.bp.Instant"),
                    triggerChainId = triggerChainId ?: throw
                    Util.missingProperty("triggerChainId", "triggerChainId", reader))
        } else {
            // This is the synthetic constructor Kotlin generates for default parameters: the eight
            // declared parameters plus an int mask and a DefaultConstructorMarker. Set bits in the
            // mask make it compute the default, so submissionTime becomes Instant.now() at read
            // time.
            val localConstructor: Constructor<TempoEventNotification> = this.constructorRef ?:
            @Suppress("DEPRECATION")
            TempoEventNotification::class.java.getDeclaredConstructor(NotificationType::class.java,
                    AppInfo::class.java, List::class.java, UUID::class.java, DeviceInfo::class.java,
                    UUID::class.java, Instant::class.java, UUID::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // submissionTime is passed as null here because its mask bit is still set, so it is
            // replaced by the default. Missing required fields still throw missingProperty, and
            // the trailing null fills the marker slot.
            localConstructor.newInstance(notificationType ?: throw
            Util.missingProperty("notificationType", "notificationType", reader), appInfo ?: throw
            Util.missingProperty("appInfo", "appInfo", reader), triggerEvents ?: throw
            Util.missingProperty("triggerEvents", "triggerEvents", reader), installRef ?: throw
            Util.missingProperty("installRef", "installRef", reader), deviceInfo ?: throw
            Util.missingProperty("deviceInfo", "deviceInfo", reader), projectId ?: throw
            Util.missingProperty("projectId", "projectId", reader), submissionTime, triggerChainId ?:
            throw Util.missingProperty("triggerChainId", "triggerChainId", reader), mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TempoEventNotification?) {
        // Null is rejected rather than written as JSON null; callers needing that must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // submissionTime is always written, so a write followed by a read keeps the original time
        // instead of taking a fresh Instant.now() default.
        writer.beginObject()
        writer.name("notificationType")
        notificationTypeAdapter.toJson(writer, value_.notificationType)
        writer.name("appInfo")
        appInfoAdapter.toJson(writer, value_.appInfo)
        writer.name("triggerEvents")
        listOfTriggerEventAdapter.toJson(writer, value_.triggerEvents)
        writer.name("installRef")
        uUIDAdapter.toJson(writer, value_.installRef)
        writer.name("deviceInfo")
        deviceInfoAdapter.toJson(writer, value_.deviceInfo)
        writer.name("projectId")
        uUIDAdapter.toJson(writer, value_.projectId)
        writer.name("submissionTime")
        instantAdapter.toJson(writer, value_.submissionTime)
        writer.name("triggerChainId")
        uUIDAdapter.toJson(writer, value_.triggerChainId)
        writer.endObject()
    }
}
