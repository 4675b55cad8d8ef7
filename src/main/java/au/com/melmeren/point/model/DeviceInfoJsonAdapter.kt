/*
 * Reads and writes DeviceInfo as a JSON object with three string fields. Reading scans the object
 * once and tracks in a bitmask which fields were present. It then calls the primary constructor
 * when all three appeared, or the synthetic defaults constructor otherwise, so absent fields take
 * their Kotlin defaults. That constructor is found by reflection once and cached. Writing always
 * emits all three fields.
 */
package au.com.melmeren.point.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfo>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DeviceInfo").append(")") }

    init {
        // selectName returns indices 0, 1 and 2 in this order.
        val options = JsonReader.Options.of("os", "osVersion", "deviceType")
        this.options = options
        val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "os")
        this.stringAdapter = stringAdapter
    }

    @Volatile
    private var constructorRef: Constructor<DeviceInfo>? = null

    override fun fromJson(reader: JsonReader): DeviceInfo {
        var os: String? = null
        var osVersion: String? = null
        var deviceType: String? = null
        // A set bit n means field n is still missing, and all bits start set.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(this.options)) {
                -1 -> {

                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {

                    // An explicit JSON null throws here rather than falling back to the default.
                    os = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {

                    osVersion = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
                            "osVersion", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {

                    deviceType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
                            "deviceType", reader)
                    mask0 = mask0 and 4.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // Clearing bits 0 to 2 of -1 leaves -8 (binary ...11111000), which means every field was
        // read.
        if (mask0 == -8 ) {
            return DeviceInfo(
            os = os as String,
            osVersion = osVersion as String,
            deviceType = deviceType as String
            )
        } else {
            val localConstructorRef = this.constructorRef
            val finalConstructor: Constructor<DeviceInfo>
            if (localConstructorRef == null) {
                // This is the Kotlin default-arguments constructor: the three parameters, an int
                // mask of which ones to default, and the marker.
                finalConstructor = DeviceInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Racing threads may each look the constructor up, but an extra lookup is
                // harmless, so the cache needs no lock.
                this.constructorRef = finalConstructor
            } else {
                finalConstructor = localConstructorRef
            }
            // For example, JSON with only os gives mask -2 (bits 1 and 2 still set), so osVersion
            // and deviceType take their defaults; the null fills the marker slot.
            return finalConstructor.newInstance(
                os, osVersion, deviceType, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DeviceInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("os")
        this.stringAdapter.toJson(writer, value.os)
        writer.name("osVersion")
        this.stringAdapter.toJson(writer, value.osVersion)
        writer.name("deviceType")
        this.stringAdapter.toJson(writer, value.deviceType)
        writer.endObject()
    }
}
