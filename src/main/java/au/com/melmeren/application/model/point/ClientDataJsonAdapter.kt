/*
 * Converts a ClientData to and from a JSON object with seven named fields using Moshi. Reading
 * collects each field into a nullable local, matched by its index in the options list, and builds
 * ClientData only after the object is closed. Writing emits the fields in a fixed order. The
 * string, nullable string and float sub-adapters are looked up once from the Moshi instance at
 * construction and are shared by both directions.
 */
package au.com.melmeren.application.model.point

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class ClientDataJsonAdapter(moshi: Moshi) : JsonAdapter<ClientData>() {

    /**
     * The position of each name here is the index selectName returns, so "installationRef" is 0
     * and "speed" is 6; reordering this list means reordering the when branches in fromJson to
     * match.
     */
    private val options = JsonReader.Options.of("installationRef", "locationMethod", "batteryStatus", "backLightStatus", "deviceType", "osVersion", "speed")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "installationRef")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "backLightStatus")
    /**
     * Float maps to the primitive float type, whose javaPrimitiveType is never null, so the !!
     * cannot fail here.
     */
    private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet(), "speed")


    override fun toString() = buildString(32) {
        append ("GeneratedJsonAdapter(").append("ClientData").append(')')
    }

    override fun fromJson(reader: JsonReader): ClientData {
        // Every local starts as null so that, once the loop ends, a null shows that a required key
        // never appeared; a key repeated in the input simply overwrites the earlier value, so the
        // last one wins.
        var installationRef: String? = null
        var locationMethod: String? = null
        var batteryStatus: String? = null
        var backLightStatus: String? = null
        var deviceType: String? = null
        var osVersion: String? = null
        var speed: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For non-nullable fields an explicit JSON null throws at once, naming the field,
                // rather than being left for the missing-property check.
                0 -> installationRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installationRef", "installationRef", reader)
                1 -> locationMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationMethod", "locationMethod", reader)
                2 -> batteryStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batteryStatus", "batteryStatus", reader)
                // Both an explicit null and a missing key leave backLightStatus as null, since it
                // is the only optional property.
                3 -> backLightStatus = nullableStringAdapter.fromJson(reader)
                4 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType", "deviceType", reader)
                5 -> osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion", "osVersion", reader)
                6 -> speed = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed", "speed", reader)
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any required field still null throws missingProperty, so an object lacking "speed" fails
        // here even when all six other keys are present.
        return ClientData(
                installationRef = installationRef ?: throw Util.missingProperty("installationRef", "installationRef", reader),
                locationMethod = locationMethod ?: throw Util.missingProperty("locationMethod", "locationMethod", reader),
                batteryStatus = batteryStatus ?: throw Util.missingProperty("batteryStatus", "batteryStatus", reader),
                backLightStatus = backLightStatus,
                deviceType = deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader),
                osVersion = osVersion ?: throw Util.missingProperty("osVersion", "osVersion", reader),
                speed = speed ?: throw Util.missingProperty("speed", "speed", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ClientData?) {
        // A null root value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("installationRef")
        stringAdapter.toJson(writer, value_.installationRef)

        writer.name("locationMethod")
        stringAdapter.toJson(writer, value_.locationMethod)

        writer.name("batteryStatus")
        stringAdapter.toJson(writer, value_.batteryStatus)

        writer.name("backLightStatus")
        // A null backLightStatus is handed to the writer as null; whether the key is then emitted
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.backLightStatus)

        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)

        writer.name("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)

        writer.name("speed")
        floatAdapter.toJson(writer, value_.speed)

        writer.endObject()
    }
}
