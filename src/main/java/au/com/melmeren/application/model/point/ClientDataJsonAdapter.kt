package au.com.melmeren.application.model.point

import com.squareup.moshi.h_2
import com.squareup.moshi.internal.c_2
import com.squareup.moshi.m_2
import com.squareup.moshi.s
import com.squareup.moshi.v

import java.io.IOException

class ClientDataJsonAdapter(moshi: v) : h_2<ClientData>() {

    /**
     * Position in this list is the index matched in fromJson, so 0 is installationRef and 6 is
     * speed. Reorder both together.
     */
    private val options = m_2.a_2.a("installationRef", "locationMethod", "batteryStatus", "backLightStatus", "deviceType", "osVersion", "speed")

    private val stringAdapter = moshi.f(String::class.java, emptySet(), "installationRef")
    private val nullableStringAdapter = moshi.f(String::class.java, emptySet(), "backLightStatus")
    private val floatAdapter = moshi.f(Float::class.javaPrimitiveType!!, emptySet(), "speed")


    override fun toString() = buildString(32) {
        append ("GeneratedJsonAdapter(").append("ClientData").append(')')
    }

    /**
     * Keys may come in any order, and a repeated key keeps its last value. A required field sent
     * as null throws inside the loop.
     */
    override fun fromJson(reader: m_2): ClientData {
        var installationRef: String? = null
        var locationMethod: String? = null
        var batteryStatus: String? = null
        var backLightStatus: String? = null
        var deviceType: String? = null
        var osVersion: String? = null
        var speed: Float? = null

        reader.k()
        while (reader.s()) {
            when (reader.H0(options)) {
                0 -> installationRef = stringAdapter.fromJson(reader) ?: throw c_2.x("installationRef", "installationRef", reader)
                1 -> locationMethod = stringAdapter.fromJson(reader) ?: throw c_2.x("locationMethod", "locationMethod", reader)
                2 -> batteryStatus = stringAdapter.fromJson(reader) ?: throw c_2.x("batteryStatus", "batteryStatus", reader)
                // Only backLightStatus may be null or missing. In either case it stays null.
                3 -> backLightStatus = nullableStringAdapter.fromJson(reader)
                4 -> deviceType = stringAdapter.fromJson(reader) ?: throw c_2.x("deviceType", "deviceType", reader)
                5 -> osVersion = stringAdapter.fromJson(reader) ?: throw c_2.x("osVersion", "osVersion", reader)
                6 -> speed = floatAdapter.fromJson(reader) ?: throw c_2.x("speed", "speed", reader)
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.M0()
                    reader.N0()
                }
            }
        }
        reader.p()

        // A required field that never appeared throws here, after the whole object has been read.
        return ClientData(
                installationRef = installationRef ?: throw c_2.o("installationRef", "installationRef", reader),
                locationMethod = locationMethod ?: throw c_2.o("locationMethod", "locationMethod", reader),
                batteryStatus = batteryStatus ?: throw c_2.o("batteryStatus", "batteryStatus", reader),
                backLightStatus = backLightStatus,
                deviceType = deviceType ?: throw c_2.o("deviceType", "deviceType", reader),
                osVersion = osVersion ?: throw c_2.o("osVersion", "osVersion", reader),
                speed = speed ?: throw c_2.o("speed", "speed", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: s, value_: ClientData?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written in the same order as options, including backLightStatus when it
        // is null.
        writer.l()
        writer.M("installationRef")
        stringAdapter.toJson(writer, value_.installationRef)

        writer.M("locationMethod")
        stringAdapter.toJson(writer, value_.locationMethod)

        writer.M("batteryStatus")
        stringAdapter.toJson(writer, value_.batteryStatus)

        writer.M("backLightStatus")
        nullableStringAdapter.toJson(writer, value_.backLightStatus)

        writer.M("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)

        writer.M("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)

        writer.M("speed")
        floatAdapter.toJson(writer, value_.speed)

        writer.v()
    }
}
