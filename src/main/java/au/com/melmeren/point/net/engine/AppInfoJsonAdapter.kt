/*
 * Reads and writes AppInfo as a JSON object with Moshi. fromJson matches each key to an index in
 * options, keeps values in local variables, and records in mask0 whether sdkVersion was present.
 * If it was, the primary constructor is called directly; if not, Kotlin's synthetic defaults
 * constructor is found by reflection and cached, so the declared default fills sdkVersion. toJson
 * writes all seven keys in a fixed order.
 */
package au.com.melmeren.point.net.engine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AppInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppInfo>() {
    /**
     * The order of these names must match the indexes in fromJson's when branches, because
     * selectName returns a name's position here, or -1 for an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "customerApplicationId",
        "appBuildVersion",
        "customEventMetaData",
        "minSdkVersion",
        "compileSdkVersion",
        "targetSdkVersion",
        "sdkVersion"
    )

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(
        kotlin.String::class.java, emptySet(), "customerApplicationId"
    )

    private val mapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(
            kotlin.collections.Map::class.java, kotlin.String::class.java, kotlin.String::class.java
        ),
        emptySet(), "customEventMetaData"
    )

    /**
     * This is the same String lookup as stringAdapter. The separate name only marks that
     * minSdkVersion and compileSdkVersion accept JSON null, while the other fields throw on it.
     */
    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(
        kotlin.String::class.java, emptySet(), "minSdkVersion"
    )

    /**
     * Caches the reflected defaults constructor across calls. Volatile makes a reference set by
     * one thread visible to others, though two threads racing may each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<AppInfo>? = null

    override fun toString(): kotlin.String = buildString(29) {
        append("GeneratedJsonAdapter(").append("AppInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AppInfo {
        var customerApplicationId: kotlin.String? = null
        var appBuildVersion: kotlin.String? = null
        var customEventMetaData: Map<String, String>? = null
        var minSdkVersion: kotlin.String? = null
        var compileSdkVersion: kotlin.String? = null
        var targetSdkVersion: kotlin.String? = null
        var sdkVersion: kotlin.String? = null
        // All bits start set. Bit 6 (0x40) stands for the seventh parameter, sdkVersion, and is
        // cleared once that key is read, so -1 and 0x40.inv() gives -65. Any bit still set tells
        // the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key given as JSON null throws unexpectedNull here. A key that is
                // absent is only caught after the loop, by missingProperty.
                0 -> customerApplicationId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("customerApplicationId", "customerApplicationId", reader)

                1 -> appBuildVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appBuildVersion", "appBuildVersion", reader)

                2 -> customEventMetaData = mapAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("customEventMetaData", "customEventMetaData", reader)

                // Nullable fields stay null whether the key is absent or holds JSON null.
                3 -> minSdkVersion = nullableStringAdapter.fromJson(reader)
                4 -> compileSdkVersion = nullableStringAdapter.fromJson(reader)
                5 -> targetSdkVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("targetSdkVersion", "targetSdkVersion", reader)

                6 -> {
                    sdkVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sdkVersion", "sdkVersion", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    // An unknown key and its value are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -65 means sdkVersion was read, so every value is explicit. The cast holds because the
        // bit is cleared only after a non-null sdkVersion has been stored.
        if (mask0 == -65) {
            return AppInfo(
                customerApplicationId = customerApplicationId
                    ?: throw Util.missingProperty(
                        "customerApplicationId", "customerApplicationId", reader
                    ),
                appBuildVersion = appBuildVersion
                    ?: throw Util.missingProperty("appBuildVersion", "appBuildVersion", reader),
                customEventMetaData = customEventMetaData
                    ?: throw Util.missingProperty("customEventMetaData", "customEventMetaData", reader),
                minSdkVersion = minSdkVersion,
                compileSdkVersion = compileSdkVersion,
                targetSdkVersion = targetSdkVersion
                    ?: throw Util.missingProperty("targetSdkVersion", "targetSdkVersion", reader),
                sdkVersion = sdkVersion as kotlin.String
            )
        } else {
            // The synthetic constructor takes the seven properties, then the Int mask, then a
            // marker. The parameter classes must match it exactly or the lookup throws.
            @Suppress("UNCHECKED_CAST")
            val constructorRef_0 = this.constructorRef ?: AppInfo::class.java.getDeclaredConstructor(
                kotlin.String::class.java,
                kotlin.String::class.java,
                Map::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Here sdkVersion is null and bit 6 is still set, so the constructor substitutes the
            // declared default. The trailing null fills the marker parameter.
            return constructorRef_0.newInstance(
                customerApplicationId
                    ?: throw Util.missingProperty(
                        "customerApplicationId", "customerApplicationId", reader
                    ),
                appBuildVersion ?: throw Util.missingProperty("appBuildVersion", "appBuildVersion", reader),
                customEventMetaData
                    ?: throw Util.missingProperty("customEventMetaData", "customEventMetaData", reader),
                minSdkVersion,
                compileSdkVersion,
                targetSdkVersion
                    ?: throw Util.missingProperty("targetSdkVersion", "targetSdkVersion", reader),
                sdkVersion,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppInfo?) {
        if (value_ == null) {
            // Null values are refused outright; callers must wrap the adapter with nullSafe to
            // write them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerApplicationId")
        stringAdapter.toJson(writer, value_.customerApplicationId)
        writer.name("appBuildVersion")
        stringAdapter.toJson(writer, value_.appBuildVersion)
        writer.name("customEventMetaData")
        mapAdapter.toJson(writer, value_.customEventMetaData)
        // The two nullable fields go through the nullable adapter, so a null property is handed to
        // it rather than rejected.
        writer.name("minSdkVersion")
        nullableStringAdapter.toJson(writer, value_.minSdkVersion)
        writer.name("compileSdkVersion")
        nullableStringAdapter.toJson(writer, value_.compileSdkVersion)
        writer.name("targetSdkVersion")
        stringAdapter.toJson(writer, value_.targetSdkVersion)
        writer.name("sdkVersion")
        stringAdapter.toJson(writer, value_.sdkVersion)
        writer.endObject()
    }
}
