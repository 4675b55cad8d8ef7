/*
 * Converts a DataLogRequest to and from a JSON object with the keys remoteDeviceDataLogEntry,
 * version, credentials and requestType. Each value is handed to a nested adapter resolved from the
 * Moshi instance when this adapter is built. Reading accepts the keys in any order and records in
 * a bitmask whether the defaulted requestType appeared. It then builds the object either with the
 * plain constructor or with a defaults constructor found by reflection and cached in
 * constructorRef. Writing emits all four keys in a fixed order.
 */
package au.com.melmeren.application.model.point

import au.com.melmeren.application.model.credentials.DeviceCredentials
import au.com.melmeren.application.model.point.PointRequest.DataLogRequest
import au.com.melmeren.util.Version
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Objects

/**
 * Moshi JsonAdapter for [DataLogRequest].
 */
class PointRequest_DataLogRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DataLogRequest>() {
    /**
     * The JsonReader.Options representing each element of DataLogRequest
     */
    private val options = JsonReader.Options.of("remoteDeviceDataLogEntry", "version", "credentials",
        "requestType")

    /**
     * Each nested adapter is resolved once, at construction, and reused by every fromJson and
     * toJson call on this instance.
     */
    private val remoteDeviceDataLogEntryAdapter =
        moshi.adapter<RemoteDeviceDataLogEntry>(RemoteDeviceDataLogEntry::class.java,
            setOf(), "remoteDeviceDataLogEntry")

    private val versionAdapter =
        moshi.adapter<Version>(Version::class.java,
            setOf(), "version")

    private val deviceCredentialsAdapter =
        moshi.adapter<DeviceCredentials>(DeviceCredentials::class.java, setOf(), "credentials")

    private val stringAdapter =
        moshi.adapter<String>(String::class.java, setOf(), "requestType")

    /**
     * Provide a representation of this JsonAdapter as a String
     */
    override fun toString(): String =
        StringBuilder(49)
            .append("GeneratedJsonAdapter(")
            .append("PointRequest.DataLogRequest")
            .append(')')
            .toString()

    /**
     * Reads a [DataLogRequest] from JSON using the reader's Options holding each
     * parameter.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DataLogRequest {
        // Every field starts null, so a null after the loop means the key never appeared; an
        // explicit JSON null is rejected inside the loop instead.
        var remoteDeviceDataLogEntry: RemoteDeviceDataLogEntry? = null
        var version: Version? = null
        var credentials: DeviceCredentials? = null
        var requestType: String? = null
        // Bit 3 is cleared when the defaulted requestType is present
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, whose name
            // and value are skipped so extra keys do not fail the read; a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    remoteDeviceDataLogEntry =
                        remoteDeviceDataLogEntryAdapter.fromJson(reader)
                    if (remoteDeviceDataLogEntry == null) {
                        // A JSON null throws a JsonDataException naming the field and the reader
                        // path, which differs from the missing-key error raised after the loop.
                        throw Util.unexpectedNull("remoteDeviceDataLogEntry",
                            "remoteDeviceDataLogEntry",
                            reader)
                    }
                }
                1 -> {
                    version = versionAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                2 -> {
                    credentials = deviceCredentialsAdapter.fromJson(reader)
                    if (credentials == null) {
                        throw Util.unexpectedNull("credentials", "credentials",
                            reader)
                    }
                }
                3 -> {
                    requestType = stringAdapter.fromJson(reader)
                    if (requestType == null) {
                        throw Util.unexpectedNull("requestType", "requestType", reader)
                    }
                    // Bit 3 is requestType's zero-based position among the constructor parameters;
                    // clearing it turns -1 into -9.
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // -9 means requestType was read, so no default is needed and the public constructor is
        // called directly; required fields that never appeared still throw missingProperty.
        return if (mask0 ==  0x00000008.inv()) {
            DataLogRequest(remoteDeviceDataLogEntry ?: throw Util.missingProperty("remoteDeviceDataLogEntry", "remoteDeviceDataLogEntry", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                credentials ?: throw Util.missingProperty("credentials", "credentials", reader),
                requestType!!)
        } else {
            // The defaults constructor takes the four properties plus an int mask and a marker; it
            // is looked up once, and if two threads race, each stores an equivalent Constructor.
            val constructorRef = this.constructorRef
                ?: DataLogRequest::class.java.getDeclaredConstructor(RemoteDeviceDataLogEntry::class.java, Version::class.java, DeviceCredentials::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Bit 3 is still set here, so the constructor ignores the null requestType and applies
            // its declared default; the trailing null fills the marker slot.
            constructorRef.newInstance(remoteDeviceDataLogEntry ?: throw Util.missingProperty("remoteDeviceDataLogEntry", "remoteDeviceDataLogEntry", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                credentials ?: throw Util.missingProperty("credentials", "credentials", reader),
                requestType, mask0, null)
        }
    }

    /**
     * Converting instances of [DataLogRequest] to JSON using the writers JsonWriter.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter , instance: DataLogRequest?) {
        // A null instance throws NullPointerException with this message; callers who want null
        // written must wrap the adapter with nullSafe().
        Objects.requireNonNull(instance) {"value_ was null! Wrap in " + ".nullSafe() to write nullable values."}

        // requestType is always written, so JSON produced here reads back through the
        // direct-constructor branch.
        writer.beginObject()
        writer.name("remoteDeviceDataLogEntry")
        remoteDeviceDataLogEntryAdapter.toJson(writer, instance!!.remoteDeviceDataLogEntry)
        writer.name("version")
        versionAdapter.toJson(writer, instance.version)
        writer.name("credentials")
        deviceCredentialsAdapter.toJson(writer, instance.credentials)
        writer.name("requestType")
        stringAdapter.toJson(writer, instance.requestType)
        writer.endObject()
    }

    /**
     * Cached defaults constructor, looked up reflectively on first use.
     */
    @Volatile
    private var constructorRef: Constructor<DataLogRequest>? = null
}
