/*
 * Reads and writes RuleSet objects as JSON objects with the keys rules, validDateRange, validArea,
 * id and creationTime. Each value is handed to a Moshi adapter obtained once in the constructor.
 * fromJson walks the object key by key, keeps each decoded value in a local and clears one bit of
 * an int mask for each key seen. When the object ends, the mask chooses between the plain
 * constructor and a reflectively found defaults constructor, which is cached after its first
 * lookup. toJson writes all five keys in a fixed order.
 */
package au.com.melmeren.ruleEngine.model.rule

import au.com.melmeren.model.geo.Geometry
import au.com.melmeren.schedule.model.range.DateRange
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class RuleSetJsonAdapter(moshi: Moshi) : JsonAdapter<RuleSet>() {
    /**
     * The index of each name here is what selectName returns, so the when branches in fromJson
     * must stay aligned with it: 0 is rules and 4 is creationTime.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rules", "validDateRange",
        "validArea", "id", "creationTime")
    private val rulesAdapter: JsonAdapter<Set<Rule>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java,
        Rule::class.java), emptySet(), "rules")
    private val validDateRangeAdapter: JsonAdapter<DateRange> =
        moshi.adapter<DateRange>(DateRange::class.java, emptySet(), "validDateRange")
    /**
     * Typed nullable because validArea is the only field read without a null check, so an explicit
     * JSON null is kept.
     */
    private val validAreaAdapter: JsonAdapter<Geometry?> =
        moshi.adapter(Geometry::class.java, emptySet(), "validArea")
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val creationTimeAdapter: JsonAdapter<Date> =
        moshi.adapter<Date>(Date::class.java, emptySet(), "creationTime")

    /**
     * Filled by the first fromJson call that needs defaults, so later calls skip the reflective
     * lookup.
     */
    @Volatile
    private var constructorCache: Constructor<RuleSet>? = null

    override fun toString(): String {
        // Capacity 29 is the exact output length: 21 characters of prefix, 7 for RuleSet and 1
        // closing parenthesis.
        return StringBuilder(29).apply {
            append("GeneratedJsonAdapter(").append("RuleSet").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): RuleSet {
        var rules: Set<Rule>? = null
        var validDateRange: DateRange? = null
        var validArea: Geometry? = null
        var id: String? = null
        var creationTime: Date? = null

        // All bits start set, and bit n is cleared when the option with index n is read, so a bit
        // that is still set marks an absent key.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rules = rulesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rules", "rules", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    validDateRange = validDateRangeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("validDateRange", "validDateRange",
                            reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    validArea = validAreaAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so a null that is present is
                    // passed through rather than replaced by a default.
                    mask = mask and 4.inv()
                }
                3 -> {
                    id = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    creationTime = creationTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("creationTime", "creationTime",
                            reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, which happens only when all five keys
        // appeared.
        if (mask == -32) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return RuleSet(
                rules as MutableSet<Rule>,
                validDateRange as DateRange,
                validArea,
                id as String,
                creationTime as Date
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = this.constructorCache ?:
            (RuleSet::class.java.getDeclaredConstructor(
                Set::class.java,
                DateRange::class.java,
                Geometry::class.java,
                String::class.java,
                Date::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it
            })
            // The trailing mask and null marker are how Kotlin's synthetic constructor learns
            // which arguments to replace with their declared defaults; absent fields arrive as
            // null with their bit still set.
            return localConstructor.newInstance(
                rules,
                validDateRange,
                validArea,
                id,
                creationTime,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RuleSet?) {
        // A null RuleSet is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rules")
        rulesAdapter.toJson(writer, value.rules)
        writer.name("validDateRange")
        validDateRangeAdapter.toJson(writer, value.validDateRange)
        writer.name("validArea")
        validAreaAdapter.toJson(writer, value.validArea)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("creationTime")
        creationTimeAdapter.toJson(writer, value.creationTime)
        writer.endObject()
    }
}
