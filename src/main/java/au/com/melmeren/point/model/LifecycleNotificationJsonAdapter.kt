/*
 * Converts LifecycleNotification to and from JSON with Moshi. fromJson reads fields in any order,
 * skips unknown names and throws on explicit nulls or missing required fields. A bit mask records
 * which defaulted fields were absent, which picks between the ordinary constructor and the
 * synthetic defaults constructor. toJson writes the eight fields in a fixed order through the same
 * per-type delegate adapters built once from the Moshi instance.
 */
package au.com.melmeren.point.model

import au.com.melmeren.point.net.engine.AppInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID
import org.threeten.bp.Instant

internal class LifecycleNotificationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<LifecycleNotification>() {

    /**
     * Caches the reflectively found defaults constructor, so the lookup only happens on the first
     * fromJson call that needs it; Volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LifecycleNotification>? = null

    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("notificationType",
            "appInfo",
            "triggerEvents",
            "installRef", "deviceInfo", "projectId", "submissionTime", "retryCount")

    private val notificationTypeAdapter: JsonAdapter<NotificationType> =
            moshi.adapter(NotificationType::class.java, emptySet(), "notificationType")

    private val appInfoAdapter: JsonAdapter<AppInfo> = moshi.adapter(AppInfo::class.java, emptySet(),
            "appInfo")

    private val listOfTriggerEventAdapter:
            JsonAdapter<List<TriggerEvent>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    TriggerEvent::class.java), emptySet(), "triggerEvents")

    /**
     * Shared by installRef and projectId, because both are UUIDs.
     */
    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "installRef")

    private val deviceInfoAdapter: JsonAdapter<DeviceInfo> =
            moshi.adapter(DeviceInfo::class.java, emptySet(), "deviceInfo")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
            "submissionTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "retryCount")

    override fun toString(): String {
        // The capacity equals the output length: 21 + 21 + 1 = 43 characters.
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("LifecycleNotification").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): LifecycleNotification {
        var notificationType: NotificationType? = null
        var appInfo: AppInfo? = null
        var triggerEvents: List<TriggerEvent>? = null
        var installRef: UUID? = null
        var deviceInfo: DeviceInfo? = null
        var projectId: UUID? = null
        var submissionTime: Instant? = null
        var retryCount: Int? = null
        // All bits start set, meaning use the default. Reading notificationType clears bit 0 and
        // reading submissionTime clears bit 6 (0x40), the constructor positions of the two
        // defaulted fields.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1, and its name and value are skipped, so extra JSON fields
            // are ignored.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    notificationType = this.notificationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "notificationType", "notificationType", reader)
                    mask0 = mask0 and 1.inv()
                }
                // Required fields clear no mask bit; their absence is detected only after the
                // object ends.
                1 -> appInfo = this.appInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appInfo", "appInfo", reader)
                2 ->
                    triggerEvents =
                            this.listOfTriggerEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "triggerEvents", "triggerEvents", reader)
                3 -> installRef = this.uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "installRef", "installRef", reader)
                4 -> deviceInfo = this.deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceInfo", "deviceInfo", reader)
                5 -> {
                    projectId = this.uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId",
                            "projectId", reader)
                }
                6 -> {
                    submissionTime = this.instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "submissionTime", "submissionTime", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> retryCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "retryCount", "retryCount", reader)
            }
        }
        reader.endObject()

        // 0xffffffbe is -1 with bits 0 and 6 cleared, so both defaulted fields were present. If
        // submissionTime is missing, mask0 is 0xfffffffe, this test fails, and the reflective path
        // applies Instant.now().
        if (mask0 == 0xffffffbe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LifecycleNotification(
                    notificationType as NotificationType,
                    appInfo ?: throw Util.missingProperty("appInfo", "appInfo", reader),
                    triggerEvents ?: throw Util.missingProperty("triggerEvents", "triggerEvents", reader),
                    installRef ?: throw Util.missingProperty("installRef", "installRef", reader),
                    deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader),
                    projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
                    submissionTime as Instant,
                    retryCount ?: throw Util.missingProperty("retryCount", "retryCount", reader)
            )
        }

        // Reflectively invoke the synthetic defaults constructor
        val constructor = this.constructorRef ?: LifecycleNotification::class.java.getDeclaredConstructor(
                NotificationType::class.java,
                AppInfo::class.java,
                List::class.java,
                UUID::class.java,
                DeviceInfo::class.java,
                UUID::class.java,
                Instant::class.java,
                Int::class.java,
                UUID::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Arguments follow the declared order plus null for notificationId, whose mask bit 8 stays
        // set so it gets a random UUID. Next come the mask and a null marker. A null
        // notificationType or submissionTime here is replaced by its default because its bit is
        // still set.
        return constructor.newInstance(
                notificationType,
                appInfo ?: throw Util.missingProperty("appInfo", "appInfo", reader),
                triggerEvents ?: throw Util.missingProperty("triggerEvents", "triggerEvents", reader),
                installRef ?: throw Util.missingProperty("installRef", "installRef", reader),
                deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader),
                projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
                submissionTime,
                retryCount ?: throw Util.missingProperty("retryCount", "retryCount", reader),
                null, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: LifecycleNotification?) {
        // Null values are rejected; callers that need nulls must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // notificationId is never written, so each decode creates a fresh random ID.
        writer.beginObject()
        writer.name("notificationType")
        this.notificationTypeAdapter.toJson(writer, value_.notificationType)
        writer.name("appInfo")
        this.appInfoAdapter.toJson(writer, value_.appInfo)
        writer.name("triggerEvents")
        this.listOfTriggerEventAdapter.toJson(writer, value_.triggerEvents)
        writer.name("installRef")
        this.uUIDAdapter.toJson(writer, value_.installRef)
        writer.name("deviceInfo")
        this.deviceInfoAdapter.toJson(writer, value_.deviceInfo)
        writer.name("projectId")
        this.uUIDAdapter.toJson(writer, value_.projectId)
        writer.name("submissionTime")
        this.instantAdapter.toJson(writer, value_.submissionTime)
        writer.name("retryCount")
        this.intAdapter.toJson(writer, value_.retryCount)
        writer.endObject()
    }
}
