/*
 * Converts RemoteConfig to and from a flat JSON object of seventeen named fields, reading and
 * writing each field through a Moshi adapter for its type. Reading walks the object once, keeps
 * each recognised value in a local, and records in a bitmask which fields were present. When every
 * field arrived, the object is built through its normal constructor. Otherwise a reflectively
 * found constructor is called with the mask, so absent fields fall back to the class's own
 * defaults; that constructor is looked up once and cached in a field shared by all later reads.
 * Writing always emits all seventeen fields in one fixed order.
 */
package au.com.melmeren.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the adapter is being built, to obtain the per-type
 * adapters held in the fields below.
 */
class RemoteConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfig>() {
    /**
     * A name's position in this list is the index selectName returns, and that index picks both a
     * branch in fromJson and a bit in the mask. Reordering or inserting a name means renumbering
     * those branches and their bit masks together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("applicationLoggingEnabled",
        "beaconActivationCoefficient", "beaconActivationDistance",
        "beaconCooloffCycleSecs", "beaconDiscoveyCycleSecs",
        "beaconReevaluationDistance", "checkoutDistanceAccuracy",
        "checkoutTimeAccuracy", "enableAlarmClock", "filteringEnabled",
        "heartbeat", "tempo", "trackingOnGpsAccuracyThreshold",
        "triggeringOnGpsAccuracyThreshold", "triggeringOnWifiAccuracyThreshold",
        "useCaseType", "remoteConfigUpdateInterval")

    /**
     * One adapter serves every Boolean field; the name passed to Moshi is only the first field
     * that uses it. The Double and Int adapters below are shared the same way.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "applicationLoggingEnabled")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(),
        "beaconActivationCoefficient")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "beaconCooloffCycleSecs")

    private val heartBeatConfigAdapter: JsonAdapter<HeartBeatConfig> =
        moshi.adapter(HeartBeatConfig::class.java, emptySet(), "heartbeat")

    private val tempoConfigAdapter: JsonAdapter<TempoConfig> =
        moshi.adapter(TempoConfig::class.java, emptySet(), "tempo")

    private val useCaseTypeAdapter: JsonAdapter<UseCaseType> =
        moshi.adapter(UseCaseType::class.java, emptySet(), "useCaseType")

    @Volatile
    private var constructorRef: Constructor<RemoteConfig>? = null

    /**
     * Fails with Moshi's error when a known field holds JSON null, because each branch throws
     * through Util.unexpectedNull; no default is used in that case. If a name repeats, the later
     * value wins and its bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): RemoteConfig {
        // These starting values are placeholders. A field left at its placeholder keeps its mask
        // bit set, so the defaults constructor ignores the placeholder and applies the declared
        // default instead.
        var applicationLoggingEnabled: Boolean? = false
        var beaconActivationCoefficient: Double? = 0.0
        var beaconActivationDistance: Double? = 0.0
        var beaconCooloffCycleSecs: Int? = 0
        var beaconDiscoveyCycleSecs: Int? = 0
        var beaconReevaluationDistance: Double? = 0.0
        var checkoutDistanceAccuracy: Double? = 0.0
        var checkoutTimeAccuracy: Double? = 0.0
        var enableAlarmClock: Boolean? = false
        var filteringEnabled: Boolean? = false
        var heartbeat: HeartBeatConfig? = null
        var tempo: TempoConfig? = null
        var trackingOnGpsAccuracyThreshold: Double? = 0.0
        var triggeringOnGpsAccuracyThreshold: Double? = 0.0
        var triggeringOnWifiAccuracyThreshold: Double? = 0.0
        var useCaseType: UseCaseType? = null
        var remoteConfigUpdateInterval: Int? = 0
        // Bit i stands for option index i. All 32 bits start set, and a bit is cleared when its
        // field is read. Bits 17 to 31 never clear, so a complete object leaves exactly
        // 0xfffe0000.
        var mask0 = -1

        // Throws if the next token is not the start of an object.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the name and returns its index in options, or -1 for a name that
            // is not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // The value must be skipped as well, so the reader lands on the next name;
                    // skipping only the name would leave it positioned on the unknown value.
                    reader.skipValue()
                }

                0 -> {
                    applicationLoggingEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "applicationLoggingEnabled", "applicationLoggingEnabled", reader)
                    // Clears bit 0, marking applicationLoggingEnabled as present. Each later
                    // branch clears the bit matching its own index; for example, index 16 clears
                    // 0x00010000.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    beaconActivationCoefficient = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "beaconActivationCoefficient", "beaconActivationCoefficient", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    beaconActivationDistance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "beaconActivationDistance", "beaconActivationDistance", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    beaconCooloffCycleSecs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "beaconCooloffCycleSecs", "beaconCooloffCycleSecs", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    beaconDiscoveyCycleSecs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "beaconDiscoveyCycleSecs", "beaconDiscoveyCycleSecs", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    beaconReevaluationDistance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "beaconReevaluationDistance", "beaconReevaluationDistance", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    checkoutDistanceAccuracy = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "checkoutDistanceAccuracy", "checkoutDistanceAccuracy", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    checkoutTimeAccuracy = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "checkoutTimeAccuracy", "checkoutTimeAccuracy", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    enableAlarmClock = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enableAlarmClock", "enableAlarmClock", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    filteringEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "filteringEnabled", "filteringEnabled", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    // heartbeat, tempo and useCaseType start as null rather than a placeholder.
                    // Because a JSON null still throws, they can only be null after the loop when
                    // absent, and in that case their bit is still set.
                    heartbeat = heartBeatConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heartbeat",
                        "heartbeat", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    tempo = tempoConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tempo", "tempo",
                        reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    trackingOnGpsAccuracyThreshold = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trackingOnGpsAccuracyThreshold", "trackingOnGpsAccuracyThreshold", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    triggeringOnGpsAccuracyThreshold = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "triggeringOnGpsAccuracyThreshold",
                        "triggeringOnGpsAccuracyThreshold", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    triggeringOnWifiAccuracyThreshold = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "triggeringOnWifiAccuracyThreshold",
                        "triggeringOnWifiAccuracyThreshold", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    useCaseType = useCaseTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useCaseType",
                        "useCaseType", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    remoteConfigUpdateInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "remoteConfigUpdateInterval", "remoteConfigUpdateInterval", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
            }
        }
        // Consumes the closing brace and checks that the object ended before any result is built.
        reader.endObject()
        // Worked case: JSON with only "tempo" and "useCaseType" clears bits 11 and 15, giving
        // 0xffff77ff. That is not 0xfffe0000, so construction goes through the reflective branch,
        // and the other fifteen fields take their defaults. When all seventeen fields are present,
        // every local was assigned from a non-null read, so the assertions and casts below cannot
        // fail.
        @Suppress("RedundantNullableReturnType", "USELESS_ELVIS")
        if (mask0 == 0xfffe0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RemoteConfig(
                applicationLoggingEnabled = applicationLoggingEnabled!!,
                beaconActivationCoefficient = beaconActivationCoefficient!!,
                beaconActivationDistance = beaconActivationDistance!!,
                beaconCooloffCycleSecs = beaconCooloffCycleSecs!!,
                beaconDiscoveyCycleSecs = beaconDiscoveyCycleSecs!!,
                beaconReevaluationDistance = beaconReevaluationDistance!!,
                checkoutDistanceAccuracy = checkoutDistanceAccuracy!!,
                checkoutTimeAccuracy = checkoutTimeAccuracy!!,
                enableAlarmClock = enableAlarmClock!!,
                filteringEnabled = filteringEnabled!!,
                heartbeat = heartbeat as HeartBeatConfig,
                tempo = tempo as TempoConfig,
                trackingOnGpsAccuracyThreshold = trackingOnGpsAccuracyThreshold!!,
                triggeringOnGpsAccuracyThreshold = triggeringOnGpsAccuracyThreshold!!,
                triggeringOnWifiAccuracyThreshold = triggeringOnWifiAccuracyThreshold!!,
                useCaseType = useCaseType as UseCaseType,
                remoteConfigUpdateInterval = remoteConfigUpdateInterval!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<RemoteConfig> = this.constructorRef ?:
            RemoteConfig::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                HeartBeatConfig::class.java, TempoConfig::class.java,
                Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, UseCaseType::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                // The lookup lists the seventeen parameter types in declaration order, then an
                // extra Int for the mask and the marker type. Any change to RemoteConfig's
                // constructor parameters must be mirrored here and in the newInstance call.
                this.constructorRef = it }
            // Arguments follow the same order as the lookup. mask0 tells the constructor which of
            // the seventeen values to replace with defaults, and the trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                applicationLoggingEnabled, beaconActivationCoefficient, beaconActivationDistance,
                beaconCooloffCycleSecs, beaconDiscoveyCycleSecs, beaconReevaluationDistance,
                checkoutDistanceAccuracy, checkoutTimeAccuracy, enableAlarmClock, filteringEnabled,
                heartbeat, tempo, trackingOnGpsAccuracyThreshold,
                triggeringOnGpsAccuracyThreshold, triggeringOnWifiAccuracyThreshold, useCaseType,
                remoteConfigUpdateInterval, mask0, null)
        }
    }

    /**
     * A null value is refused with NullPointerException rather than written as JSON null; callers
     * needing nulls must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RemoteConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including those equal to their defaults, under the same names as
        // options. Output from this method, read back by fromJson, therefore clears all seventeen
        // bits and takes the direct constructor path.
        writer.beginObject()
        writer.name("applicationLoggingEnabled")
        booleanAdapter.toJson(writer, value.applicationLoggingEnabled)

        writer.name("beaconActivationCoefficient")
        doubleAdapter.toJson(writer, value.beaconActivationCoefficient)

        writer.name("beaconActivationDistance")
        doubleAdapter.toJson(writer, value.beaconActivationDistance)

        writer.name("beaconCooloffCycleSecs")
        intAdapter.toJson(writer, value.beaconCooloffCycleSecs)

        writer.name("beaconDiscoveyCycleSecs")
        intAdapter.toJson(writer, value.beaconDiscoveyCycleSecs)

        writer.name("beaconReevaluationDistance")
        doubleAdapter.toJson(writer, value.beaconReevaluationDistance)

        writer.name("checkoutDistanceAccuracy")
        doubleAdapter.toJson(writer, value.checkoutDistanceAccuracy)

        writer.name("checkoutTimeAccuracy")
        doubleAdapter.toJson(writer, value.checkoutTimeAccuracy)

        writer.name("enableAlarmClock")
        booleanAdapter.toJson(writer, value.enableAlarmClock)

        writer.name("filteringEnabled")
        booleanAdapter.toJson(writer, value.filteringEnabled)

        writer.name("heartbeat")
        heartBeatConfigAdapter.toJson(writer, value.heartbeat)

        writer.name("tempo")
        tempoConfigAdapter.toJson(writer, value.tempo)

        writer.name("trackingOnGpsAccuracyThreshold")
        doubleAdapter.toJson(writer, value.trackingOnGpsAccuracyThreshold)

        writer.name("triggeringOnGpsAccuracyThreshold")
        doubleAdapter.toJson(writer, value.triggeringOnGpsAccuracyThreshold)

        writer.name("triggeringOnWifiAccuracyThreshold")
        doubleAdapter.toJson(writer, value.triggeringOnWifiAccuracyThreshold)

        writer.name("useCaseType")
        useCaseTypeAdapter.toJson(writer, value.useCaseType)

        writer.name("remoteConfigUpdateInterval")
        intAdapter.toJson(writer, value.remoteConfigUpdateInterval)

        // Closes the object; nothing follows the seventeen fields.
        writer.endObject()
    }

    /**
     * Gives a readable label naming the adapted type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteConfig)"
    }
}
