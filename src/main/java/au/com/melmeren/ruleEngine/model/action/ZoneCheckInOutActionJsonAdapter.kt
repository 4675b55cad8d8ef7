/*
 * Converts ZoneCheckInOutAction to and from JSON objects through Moshi. fromJson reads fields by
 * name into nullable locals and records in a bit mask which defaulted properties appeared. It then
 * builds the result with the ordinary constructor when both defaulted properties were present, and
 * otherwise with Kotlin's synthetic defaults constructor found by reflection. toJson writes all
 * seven properties in a fixed order. The Boolean, Double and String delegate adapters are fetched
 * from Moshi once, at construction, and shared by both directions.
 */
package au.com.melmeren.ruleEngine.model.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ZoneCheckInOutAction].
 */
class ZoneCheckInOutActionJsonAdapter(moshi: Moshi) : JsonAdapter<ZoneCheckInOutAction>() {
    /**
     * Reflective handle to the synthetic defaults constructor, looked up on the first decode that
     * lacks a defaulted property and reused afterwards; volatile so a value stored by one thread
     * is visible to others.
     */
    @Volatile private var constructorRef: Constructor<ZoneCheckInOutAction>? = null

    /**
     * Name table for selectName, which returns a name's position in this list, so the when
     * branches in fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checkOut",
            "notifyApplication",
            "suppressionSeconds",
            "zoneId",
            "zoneName",
            "zoneDescription",
            "actionType"
    )

    /**
     * One delegate adapter per value type, reused for every property of that type when reading and
     * writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "checkOut")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.java, emptySet(),
                    "suppressionSeconds")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "zoneId")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ZoneCheckInOutAction").append(')')
    }

    override fun fromJson(reader: JsonReader): ZoneCheckInOutAction {
        var checkOut: Boolean? = null
        var notifyApplication: Boolean? = null
        // Starts at 0.0 rather than null, so the defaults path always passes a real double; the
        // constructor ignores it there while bit 2 of the mask stays set.
        var suppressionSeconds: Double? = 0.0
        var zoneId: String? = null
        var zoneName: String? = null
        var zoneDescription: String? = null
        var actionType: String? = null
        // All bits start set, and each defaulted property that is read clears its own bit: bit 2
        // for suppressionSeconds and bit 6 for actionType, matching their parameter positions.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped along with their values, so extra JSON fields do
                    // not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property throws instead of falling back
                    // to a default.
                    checkOut = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "checkOut", "checkOut", reader)
                }
                1 -> {
                    notifyApplication = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "notifyApplication", "notifyApplication", reader)
                }
                2 -> {
                    suppressionSeconds = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "suppressionSeconds", "suppressionSeconds", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId", "zoneId", reader)
                4 -> zoneName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneName", "zoneName", reader)
                5 -> zoneDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneDescription", "zoneDescription", reader)
                6 -> {
                    actionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "actionType", "actionType", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 2 and 6 cleared is -1 - 4 - 64 = -69, meaning both defaulted properties
        // were read and the plain constructor applies; a payload lacking only actionType leaves
        // mask0 at -5 and takes the reflective path.
        return if (mask0 == -69) {
            // Properties without defaults must have been read, or a missing-property error naming
            // the field is thrown.
            val localCheckOut = checkOut ?: throw Util.missingProperty("checkOut", "checkOut", reader)
            val localNotifyApplication = notifyApplication ?: throw Util.missingProperty("notifyApplication", "notifyApplication", reader)
            val localZoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
            val localZoneName = zoneName ?: throw Util.missingProperty("zoneName", "zoneName", reader)
            val localZoneDescription = zoneDescription ?: throw Util.missingProperty("zoneDescription", "zoneDescription", reader)
            ZoneCheckInOutAction(
                checkOut = localCheckOut,
                notifyApplication = localNotifyApplication,
                suppressionSeconds = suppressionSeconds ?: 0.0,
                zoneId = localZoneId,
                zoneName = localZoneName,
                zoneDescription = localZoneDescription,
                actionType = actionType as String
            )
        } else {
            // Some defaulted properties are absent: use the synthetic defaults constructor
            val localConstructor: Constructor<ZoneCheckInOutAction> = this.constructorRef ?:
            ZoneCheckInOutAction::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                java.lang.String::class.java, java.lang.String::class.java,
                java.lang.String::class.java, java.lang.String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            val localCheckOut = checkOut ?: throw Util.missingProperty("checkOut", "checkOut", reader)
            val localNotifyApplication = notifyApplication ?: throw Util.missingProperty("notifyApplication", "notifyApplication", reader)
            val localZoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
            val localZoneName = zoneName ?: throw Util.missingProperty("zoneName", "zoneName", reader)
            val localZoneDescription = zoneDescription ?: throw Util.missingProperty("zoneDescription", "zoneDescription", reader)
            // The mask tells the synthetic constructor to substitute the default for each
            // parameter whose bit is still set, and the trailing null fills its marker parameter.
            localConstructor.newInstance(
                  localCheckOut,
                  localNotifyApplication,
                  suppressionSeconds,
                  localZoneId,
                  localZoneName,
                  localZoneDescription,
                  actionType,
                  mask0,
                null)

        }
    }

    /**
     * Every property is written, defaults included, so decoding this output clears both mask bits
     * and takes the plain-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: ZoneCheckInOutAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkOut")
        booleanAdapter.toJson(writer, value_.checkOut)
        writer.name("notifyApplication")
        booleanAdapter.toJson(writer, value_.notifyApplication)
        writer.name("suppressionSeconds")
        doubleAdapter.toJson(writer, value_.suppressionSeconds)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("zoneName")
        stringAdapter.toJson(writer, value_.zoneName)
        writer.name("zoneDescription")
        stringAdapter.toJson(writer, value_.zoneDescription)
        writer.name("actionType")
        stringAdapter.toJson(writer, value_.actionType)
        writer.endObject()
    }
}
