/*
 * Converts a RulesRequest to and from a JSON object with seven keys. Each value is delegated to an
 * adapter resolved from Moshi at construction, and one Int adapter serves both
 * maxNumberOfFencesToReturn and radius. fromJson gathers the fields in any order, skips unknown
 * keys and records in a bitmask which of the two defaulted fields, radius and requestType, were
 * present. When both were present, the named-argument constructor is used. Otherwise a defaults
 * constructor found by reflection and cached in constructorRef supplies whatever was absent.
 * toJson writes every field in a fixed order.
 */
package au.com.melmeren.application.model.point

import au.com.melmeren.application.model.credentials.DeviceCredentials
import au.com.melmeren.application.model.point.PointRequest.RulesRequest
import au.com.melmeren.model.geo.Point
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
 * Moshi JsonAdapter for [RulesRequest].
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class PointRequest_RulesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RulesRequest>() {
    /**
     * The JsonReader.Options representing each element of RulesRequest
     */
    private val options = JsonReader.Options.of("clientData", "currentDevicePosition",
        "maxNumberOfFencesToReturn", "radius", "version", "credentials", "requestType")

    private val clientDataAdapter =
        moshi.adapter<ClientData>(ClientData::class.java, setOf(), "clientData")

    private val pointAdapter =
        moshi.adapter<Point>(Point::class.java,
            setOf(), "currentDevicePosition")

    /**
     * One adapter reads and writes both int fields, maxNumberOfFencesToReturn and radius; the
     * property name given here is that of the first.
     */
    private val intAdapter =
        moshi.adapter<Int>(Int::class.java, setOf(), "maxNumberOfFencesToReturn")

    private val versionAdapter =
        moshi.adapter<Version>(Version::class.java, setOf(), "version")

    private val deviceCredentialsAdapter =
        moshi.adapter<DeviceCredentials>(DeviceCredentials::class.java, setOf(), "credentials")

    private val stringAdapter =
        moshi.adapter<String>(String::class.java, setOf(), "requestType")

    /**
     * Provide a representation of this JsonAdapter as a String
     */
    override fun toString(): String =
        StringBuilder(47)
            .append("GeneratedJsonAdapter(")
            .append("PointRequest.RulesRequest")
            .append(')')
            .toString()

    /**
     * Reads a [RulesRequest] from JSON using the reader's Options holding each
     * parameter.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RulesRequest {
        // Null marks a key not yet seen; required fields still null after the loop raise
        // missingProperty.
        var clientData: ClientData? = null
        var currentDevicePosition: Point? = null
        var maxNumberOfFencesToReturn: Int? = null
        // radius starts at 0 rather than null so that a non-null value can fill the primitive int
        // slot of the defaults constructor when the key is absent; that constructor then replaces
        // it with the declared default because bit 3 stays set.
        var radius: Int? = 0
        var version: Version? = null
        var credentials: DeviceCredentials? = null
        var requestType: String? = null
        // Bits 3 and 6 are cleared when the defaulted radius and requestType are present
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order of names in options; -1 is an unknown key, skipped together
            // with its value, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clientData = clientDataAdapter.fromJson(reader)
                    if (clientData == null) {
                        throw Util.unexpectedNull("clientData",
                            "clientData", reader)
                    }
                }
                1 -> {
                    currentDevicePosition =
                        pointAdapter.fromJson(reader)
                    // A JSON null for any field throws unexpectedNull at once, before the
                    // remaining keys are read.
                    if (currentDevicePosition == null) {
                        throw Util.unexpectedNull("currentDevicePosition",
                            "currentDevicePosition", reader)
                    }
                }
                2 -> {
                    maxNumberOfFencesToReturn = intAdapter.fromJson(reader)
                    if (maxNumberOfFencesToReturn == null) {
                        throw Util.unexpectedNull("maxNumberOfFencesToReturn",
                            "maxNumberOfFencesToReturn",
                            reader)
                    }
                }
                3 -> {
                    radius = intAdapter.fromJson(reader)
                    if (radius == null) {
                        throw Util.unexpectedNull("radius", "radius", reader)
                    }
                    // Bit 3 is radius's zero-based position among the constructor parameters;
                    // clearing it tells the defaults constructor to keep the value read.
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    version = versionAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                5 -> {
                    credentials = deviceCredentialsAdapter.fromJson(reader)
                    if (credentials == null) {
                        throw Util.unexpectedNull("credentials", "credentials",
                            reader)
                    }
                }
                6 -> {
                    requestType = stringAdapter.fromJson(reader)
                    if (requestType == null) {
                        throw Util.unexpectedNull("requestType", "requestType", reader)
                    }
                    // requestType is the constructor parameter at index 6, so bit 0x40 is cleared.
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()

        // -0x49 is -1 with bits 0x08 and 0x40 cleared, meaning both defaulted fields were read.
        // For example, if only requestType is present, the mask is -1 with 0x40 cleared, which is
        // -65. That does not match, so the reflective branch supplies radius's default.
        return if (mask0 ==  -0x49) {
            RulesRequest(clientData = clientData ?: throw Util.missingProperty("clientData", "clientData", reader),
                currentDevicePosition = currentDevicePosition ?: throw Util.missingProperty("currentDevicePosition", "currentDevicePosition", reader),
                maxNumberOfFencesToReturn = maxNumberOfFencesToReturn ?: throw Util.missingProperty("maxNumberOfFencesToReturn", "maxNumberOfFencesToReturn", reader),
                radius = radius!!,
                version = version ?: throw Util.missingProperty("version", "version", reader),
                credentials = credentials ?: throw Util.missingProperty("credentials", "credentials", reader),
                requestType = requestType!!)
        } else {
            // The parameter types mirror the seven properties, followed by the int mask and the
            // marker type; the lookup runs once and its result is stored in the volatile field.
            val constructorRef = this.constructorRef
                    ?: RulesRequest::class.java.getDeclaredConstructor(ClientData::class.java,
                        Point::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Version::class.java,
                        DeviceCredentials::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Missing required fields still throw here; requestType may be null and radius may be
            // 0, and the constructor substitutes defaults for whichever of bits 3 and 6 remain
            // set.
            constructorRef.newInstance(clientData ?: throw Util.missingProperty("clientData", "clientData", reader),
                currentDevicePosition ?: throw Util.missingProperty("currentDevicePosition", "currentDevicePosition", reader),
                maxNumberOfFencesToReturn ?: throw Util.missingProperty("maxNumberOfFencesToReturn", "maxNumberOfFencesToReturn", reader),
                radius,
                version ?: throw Util.missingProperty("version", "version", reader),
                credentials ?: throw Util.missingProperty("credentials", "credentials", reader),
                requestType, mask0, null)
        }
    }

    /**
     * Converting instances of [RulesRequest] to JSON using the writers JsonWriter.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, instance: RulesRequest?) {
        // Writing a null instance fails with NullPointerException; nullable use needs nullSafe().
        Objects.requireNonNull(instance) {"value_ was null! Wrap in " + ".nullSafe() to write nullable values."}

        // Every key is written, radius and requestType included, so JSON produced here reads back
        // through the direct-constructor branch.
        writer.beginObject()
        writer.name("clientData")
        clientDataAdapter.toJson(writer, instance!!.clientData)
        writer.name("currentDevicePosition")
        pointAdapter.toJson(writer, instance.currentDevicePosition)
        writer.name("maxNumberOfFencesToReturn")
        intAdapter.toJson(writer, instance.maxNumberOfFencesToReturn)
        writer.name("radius")
        intAdapter.toJson(writer, instance.radius)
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
    private var constructorRef: Constructor<RulesRequest>? = null
}
