/*
 * Converts TriggerEventNotification to and from a JSON object with ten named fields, using Moshi.
 * The constructor gets one nested adapter per field type from the Moshi instance and builds a name
 * table whose order matches the indexes that fromJson switches on. fromJson reads fields in any
 * order into nullable locals and records in a bitmask which of the two defaulted fields appeared.
 * It then calls either the primary constructor or a default-argument constructor found by
 * reflection. toJson writes all ten fields, always in the same order, with no default handling.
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

class TriggerEventNotificationJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerEventNotification>() {
    /**
     * Name table that selectName matches incoming keys against; a key's position in it is the
     * index handled in fromJson's when.
     */
    private val options: JsonReader.Options
    private val notificationTypeAdapter: JsonAdapter<NotificationType>
    private val appInfoAdapter: JsonAdapter<AppInfo>
    private val listOfTriggerEventAdapter: JsonAdapter<List<TriggerEvent>>
    /**
     * One UUID adapter serves three fields: installRef, projectId and triggerChainId.
     */
    private val uUIDAdapter: JsonAdapter<UUID>
    private val deviceInfoAdapter: JsonAdapter<DeviceInfo>
    private val instantAdapter: JsonAdapter<org.threeten.bp.Instant>
    private val notificationZoneInfoAdapter: JsonAdapter<NotificationZoneInfo>
    private val intAdapter: JsonAdapter<Int>

    /**
     * Lazily filled cache of the reflective default-argument constructor, so the lookup happens
     * once per adapter rather than on every parse. It is volatile so other threads see the stored
     * value; if two threads race, both look up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TriggerEventNotification>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "TriggerEventNotification" + ')'.toString()
    }

    init {
        // The order here is binding: index 0 is notificationType through index 9 retryCount, and
        // reordering these names without updating the when branches would route values to the
        // wrong fields.
        val options: JsonReader.Options = JsonReader.Options.of(
            "notificationType", "appInfo", "triggerEvents", "installRef", "projectId",
            "deviceInfo", "submissionTime", "triggerChainId", "zoneInfo", "retryCount")
        this.options = options

        val adapter = moshi.adapter<NotificationType>(NotificationType::class.java,
            emptySet(), "notificationType")
        this.notificationTypeAdapter = adapter

        val adapter1 = moshi.adapter<AppInfo>(AppInfo::class.java,
            emptySet(), "appInfo")
        this.appInfoAdapter = adapter1

        // List<TriggerEvent> must be described as a parameterized type so Moshi picks an adapter
        // for the element type, not a raw List.
        val adapter2 = moshi.adapter<List<TriggerEvent>>(Types.newParameterizedType(List::class.java,
            TriggerEvent::class.java), emptySet(), "triggerEvents")
        this.listOfTriggerEventAdapter = adapter2

        val adapter3 = moshi.adapter<UUID>(UUID::class.java,
            emptySet(), "installRef")
        this.uUIDAdapter = adapter3

        val adapter4 = moshi.adapter<DeviceInfo>(DeviceInfo::class.java,
            emptySet(), "deviceInfo")
        this.deviceInfoAdapter = adapter4

        val adapter5 = moshi.adapter<org.threeten.bp.Instant>(org.threeten.bp.Instant::class.java,
            emptySet(), "submissionTime")
        this.instantAdapter = adapter5

        val adapter6 = moshi.adapter<NotificationZoneInfo>(NotificationZoneInfo::class.java,
            emptySet(), "zoneInfo")
        this.notificationZoneInfoAdapter = adapter6

        // Requested for the primitive int type, matching the int parameter that retryCount fills.
        val adapter7 = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(),
            "retryCount")
        this.intAdapter = adapter7
    }

    override fun fromJson(reader: JsonReader): TriggerEventNotification {
        var localConstructor: Constructor<TriggerEventNotification>?
        var localConstructorRef: Constructor<TriggerEventNotification>?
        reader.beginObject()
        // Starts with every bit set; a set bit tells the default-argument constructor to use the
        // default. Bit 5 is deviceInfo and bit 6 is submissionTime, matching their parameter
        // positions.
        var mask0 = -1
        var notificationType: NotificationType? = null
        var appInfo: AppInfo? = null
        var triggerEvents: List<TriggerEvent>? = null
        var installRef: UUID? = null
        var projectId: UUID? = null
        var deviceInfo: DeviceInfo? = null
        var submissionTime: org.threeten.bp.Instant? = null
        var triggerChainId: UUID? = null
        var zoneInfo: NotificationZoneInfo? = null
        var retryCount: Int? = null

        // Keys may arrive in any order. A repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, nested objects
                    // included, so extra server fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    notificationType = this.notificationTypeAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property fails immediately, which is
                    // distinct from the key being absent (reported later as missing).
                    if (notificationType == null) {
                        throw Util.unexpectedNull("notificationType", "notificationType", reader)
                    }
                }
                1 -> {
                    appInfo = this.appInfoAdapter.fromJson(reader)
                    if (appInfo == null) {
                        throw Util.unexpectedNull("appInfo", "appInfo", reader)
                    }
                }
                2 -> {
                    triggerEvents = this.listOfTriggerEventAdapter.fromJson(reader)
                    if (triggerEvents == null) {
                        throw Util.unexpectedNull("triggerEvents", "triggerEvents", reader)
                    }
                }
                3 -> {
                    installRef = this.uUIDAdapter.fromJson(reader)
                    if (installRef == null) {
                        throw Util.unexpectedNull("installRef", "installRef", reader)
                    }
                }
                4 -> {
                    projectId = this.uUIDAdapter.fromJson(reader)
                    if (projectId == null) {
                        throw Util.unexpectedNull("projectId", "projectId", reader)
                    }
                }
                5 -> {
                    deviceInfo = this.deviceInfoAdapter.fromJson(reader)
                    if (deviceInfo == null) {
                        throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
                    }
                    // The bit is cleared only after the null check, so a JSON null never marks
                    // deviceInfo as supplied. -1 and 32.inv() gives -33.
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    submissionTime = this.instantAdapter.fromJson(reader)
                    if (submissionTime == null) {
                        throw Util.unexpectedNull("submissionTime", "submissionTime", reader)
                    }
                    // With both fields read, -33 and 64.inv() gives -97, the value tested after
                    // the loop.
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    triggerChainId = this.uUIDAdapter.fromJson(reader)
                    if (triggerChainId == null) {
                        throw Util.unexpectedNull("triggerChainId", "triggerChainId", reader)
                    }
                }
                8 -> {
                    zoneInfo = this.notificationZoneInfoAdapter.fromJson(reader)
                    if (zoneInfo == null) {
                        throw Util.unexpectedNull("zoneInfo", "zoneInfo", reader)
                    }
                }
                9 -> {
                    retryCount = this.intAdapter.fromJson(reader)
                    if (retryCount == null) {
                        throw Util.unexpectedNull("retryCount", "retryCount", reader)
                    }
                }
            }
        }
        // Consumes the closing brace; a malformed or truncated object throws from the reader here.
        reader.endObject()

        // Both defaulted properties (deviceInfo, submissionTime) were read, so the primary constructor can be used.
        if (mask0 == -97) {
            // Required properties that never appeared fail with a missing-property error naming
            // the field.
            if (notificationType == null) {
                throw Util.missingProperty("notificationType", "notificationType", reader)
            }
            if (appInfo == null) {
                throw Util.missingProperty("appInfo", "appInfo", reader)
            }
            if (triggerEvents == null) {
                throw Util.missingProperty("triggerEvents", "triggerEvents", reader)
            }
            if (installRef == null) {
                throw Util.missingProperty("installRef", "installRef", reader)
            }
            if (projectId == null) {
                throw Util.missingProperty("projectId", "projectId", reader)
            }
            if (deviceInfo == null) {
                throw NullPointerException(
                    "null cannot be cast to non-null type au.com.melmeren.point.model.DeviceInfo")
            }
            return if (submissionTime == null) {
                throw NullPointerException(
                    "null cannot be cast to non-null type org.threeten.bp.Instant")
            } else if (triggerChainId == null) {
                throw Util.missingProperty("triggerChainId", "triggerChainId", reader)
            } else if (zoneInfo == null) {
                throw Util.missingProperty("zoneInfo", "zoneInfo", reader)
            } else if (retryCount != null) {
                // Both defaults were overridden, so the plain constructor is enough and no
                // reflection is needed.
                TriggerEventNotification(
                    notificationType, appInfo, triggerEvents, installRef, projectId,
                    deviceInfo, submissionTime, triggerChainId, zoneInfo, retryCount)
            } else {
                throw Util.missingProperty("retryCount", "retryCount", reader)
            }
        }

        // Read the volatile field once into a local so the null test and the later use see the
        // same reference.
        localConstructorRef = this.constructorRef

        if (localConstructorRef == null) {
            // The parameter list is the ten property types, then an int for the mask, then the
            // marker type that Kotlin's default-argument constructor takes. Integer.TYPE appears
            // twice: once for retryCount and once for the mask.
            localConstructor = TriggerEventNotification::class.java
                    .getDeclaredConstructor(
                NotificationType::class.java, AppInfo::class.java, List::class.java,
                UUID::class.java, UUID::class.java, DeviceInfo::class.java,
                org.threeten.bp.Instant::class.java, UUID::class.java,
                NotificationZoneInfo::class.java, Integer.TYPE, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        else localConstructor = localConstructorRef

        // Twelve slots: ten properties, the mask and the marker argument.
        val arrayOfNulls = arrayOfNulls<Any>(12)

        if (notificationType == null) {
            throw Util.missingProperty("notificationType", "notificationType", reader)
        }
        arrayOfNulls[0] = notificationType

        if (appInfo == null) {
            throw Util.missingProperty("appInfo", "appInfo", reader)
        }
        arrayOfNulls[1] = appInfo

        if (triggerEvents == null) {
            throw Util.missingProperty("triggerEvents", "triggerEvents", reader)
        }
        arrayOfNulls[2] = triggerEvents

        if (installRef == null) {
            throw Util.missingProperty("installRef", "installRef", reader)
        }
        arrayOfNulls[3] = installRef

        if (projectId == null) {
            throw Util.missingProperty("projectId", "projectId", reader)
        }
        arrayOfNulls[4] = projectId

        // deviceInfo and submissionTime may still be null here; their set mask bits make the
        // constructor use the declared defaults instead of these nulls. For example, if only
        // deviceInfo was read, mask0 is -33, and bit 6 selects the default submissionTime.
        arrayOfNulls[5] = deviceInfo
        arrayOfNulls[6] = submissionTime
        
        if (triggerChainId == null) {
            throw Util.missingProperty("triggerChainId", "triggerChainId", reader)
        }
        arrayOfNulls[7] = triggerChainId

        if (zoneInfo == null) {
            throw Util.missingProperty("zoneInfo", "zoneInfo", reader)
        }
        arrayOfNulls[8] = zoneInfo

        if (retryCount == null) {
            throw Util.missingProperty("retryCount", "retryCount", reader)
        }

        arrayOfNulls[9] = retryCount
        // Passes the mask unchanged, so the constructor sees exactly which defaulted fields were
        // absent.
        arrayOfNulls[10] = mask0
        // The marker argument is always null; only its type matters, to select this constructor.
        arrayOfNulls[11] = null
        // Reflection errors, and exceptions thrown inside the constructor, propagate from
        // newInstance to the caller.
        return localConstructor!!.newInstance(*arrayOfNulls)
    }

    override fun toJson(writer: JsonWriter, value: TriggerEventNotification?) {
        // This adapter writes only non-null values; a nullable context must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including defaulted ones, so output from toJson takes the
        // primary-constructor path when read back by fromJson.
        writer.beginObject()
        writer.name("notificationType")
        this.notificationTypeAdapter.toJson(writer, value.notificationType)
        writer.name("appInfo")
        this.appInfoAdapter.toJson(writer, value.appInfo)
        writer.name("triggerEvents")
        this.listOfTriggerEventAdapter.toJson(writer, value.triggerEvents)
        writer.name("installRef")
        this.uUIDAdapter.toJson(writer, value.installRef)
        writer.name("projectId")
        this.uUIDAdapter.toJson(writer, value.projectId)
        writer.name("deviceInfo")
        this.deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.name("submissionTime")
        this.instantAdapter.toJson(writer, value.submissionTime)
        writer.name("triggerChainId")
        this.uUIDAdapter.toJson(writer, value.triggerChainId)
        writer.name("zoneInfo")
        this.notificationZoneInfoAdapter.toJson(writer, value.zoneInfo)
        writer.name("retryCount")
        this.intAdapter.toJson(writer, value.retryCount)
        writer.endObject()
    }

}
