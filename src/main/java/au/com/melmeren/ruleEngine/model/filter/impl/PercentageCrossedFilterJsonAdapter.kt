/*
 * Converts a PercentageCrossedFilter to and from a JSON object with Moshi. fromJson matches keys
 * in any order against a fixed name table, reads each value with a delegate adapter for its type,
 * and skips unknown keys. After the object closes, percentage, timeOutSeconds and filters must all
 * be present. A bitmask records whether filterType was read, and that decides which constructor
 * builds the object. The three mutable properties are set after construction. toJson writes all
 * seven keys in a fixed order.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PercentageCrossedFilterJsonAdapter(moshi: Moshi) : JsonAdapter<PercentageCrossedFilter>() {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches in fromJson match, so reordering this list would route values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("percentage", "timeOutSeconds", "filters", "filterType", "crossedFilters", "cachedCriterionProviderKeys", "lastEvaluation")

    private val doubleAdapter: JsonAdapter<kotlin.Double> = moshi.adapter(kotlin.Double::class.java, kotlin.collections.emptySet(), "percentage")

    private val longAdapter: JsonAdapter<kotlin.Long> = moshi.adapter(kotlin.Long::class.java, kotlin.collections.emptySet(), "timeOutSeconds")

    private val listOfFilterAdapter: JsonAdapter<kotlin.collections.List<au.com.melmeren.ruleEngine.model.filter.Filter>> = moshi.adapter(Types.newParameterizedType(List::class.java, au.com.melmeren.ruleEngine.model.filter.Filter::class.java), kotlin.collections.emptySet(), "filters")

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "filterType")

    private val mapOfFilterLongAdapter: JsonAdapter<kotlin.collections.Map<au.com.melmeren.ruleEngine.model.filter.Filter, kotlin.Long>> = moshi.adapter(Types.newParameterizedType(kotlin.collections.Map::class.java, au.com.melmeren.ruleEngine.model.filter.Filter::class.java, kotlin.Long::class.javaObjectType), kotlin.collections.emptySet(), "crossedFilters")

    private val setOfStringAdapter: JsonAdapter<kotlin.collections.Set<kotlin.String>> = moshi.adapter(Types.newParameterizedType(kotlin.collections.Set::class.java, kotlin.String::class.java), kotlin.collections.emptySet(), "cachedCriterionProviderKeys")

    private val booleanAdapter: JsonAdapter<kotlin.Boolean> = moshi.adapter(kotlin.Boolean::class.java, kotlin.collections.emptySet(), "lastEvaluation")

    /**
     * Volatile makes the cached constructor, once stored by one thread, visible to others. Two
     * threads may both look it up and both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PercentageCrossedFilter>? = null

    override fun fromJson(reader: JsonReader): PercentageCrossedFilter {
        var percentage: kotlin.Double? = null
        var timeOutSeconds: kotlin.Long? = null
        var filters: kotlin.collections.List<au.com.melmeren.ruleEngine.model.filter.Filter>? = null
        var filterType: kotlin.String? = null
        // All bits start set. Bit 3 (value 8) stands for filterType, the constructor parameter at
        // index 3, and a set bit asks Kotlin to use that parameter's default value.
        var mask0 = -1
        var crossedFilters: kotlin.collections.Map<au.com.melmeren.ruleEngine.model.filter.Filter, kotlin.Long>? = null
        var cachedCriterionProviderKeys: kotlin.collections.Set<kotlin.String>? = null
        var lastEvaluation: kotlin.Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any known key throws at once instead of being treated
                // as absent.
                0 -> percentage = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentage", "percentage", reader)
                1 -> timeOutSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeOutSeconds", "timeOutSeconds", reader)
                2 -> filters = listOfFilterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filters", "filters", reader)
                3 -> {
                     filterType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterType", "filterType", reader)
                     // 0xfffffff7 is -9 as an Int, every bit except bit 3, so this marks
                     // filterType as supplied.
                     mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> crossedFilters = mapOfFilterLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("crossedFilters", "crossedFilters", reader)
                5 -> cachedCriterionProviderKeys = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cachedCriterionProviderKeys", "cachedCriterionProviderKeys", reader)
                6 -> lastEvaluation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastEvaluation", "lastEvaluation", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These three checks run only after endObject, so a missing key is reported once the whole
        // object has been read.
        val localPercentage = percentage ?: throw Util.missingProperty("percentage", "percentage", reader)
        val localTimeOutSeconds = timeOutSeconds ?: throw Util.missingProperty("timeOutSeconds", "timeOutSeconds", reader)
        val localFilters = filters ?: throw Util.missingProperty("filters", "filters", reader)
        // Example: with "filterType" present, mask0 becomes -9 and the public constructor is used.
        // Without it, mask0 stays -1, and the synthetic constructor receives the mask so that the
        // class default fills filterType.
        val result = if (mask0 == 0xfffffff7.toInt()) {
            PercentageCrossedFilter(
                localPercentage,
                localTimeOutSeconds,
                localFilters,
                filterType as kotlin.String
            )
        } else {
            // The reflective lookup runs only on the first defaulted parse and is then reused. Its
            // signature is the four fields plus an Int mask and Moshi's marker type, and the
            // marker is passed as null.
            val localConstructor = constructorRef ?:
                    PercentageCrossedFilter::class.java.getDeclaredConstructor(kotlin.Double::class.javaPrimitiveType, kotlin.Long::class.javaPrimitiveType, List::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                localPercentage,
                localTimeOutSeconds,
                localFilters,
                filterType,
                mask0,
                null
            )
        }
        // A key absent from the JSON leaves the value the constructor already gave the property.
        result.crossedFilters = crossedFilters ?: result.crossedFilters
        result.cachedCriterionProviderKeys = cachedCriterionProviderKeys ?: result.cachedCriterionProviderKeys
        result.lastEvaluation = lastEvaluation ?: result.lastEvaluation
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PercentageCrossedFilter?) {
        if (value_ == null) {
            // Null values are rejected here; an adapter wrapped with nullSafe() handles null
            // before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentage")
        doubleAdapter.toJson(writer, value_.percentage)
        writer.name("timeOutSeconds")
        longAdapter.toJson(writer, value_.timeOutSeconds)
        writer.name("filters")
        listOfFilterAdapter.toJson(writer, value_.filters)
        writer.name("filterType")
        stringAdapter.toJson(writer, value_.filterType)
        writer.name("crossedFilters")
        mapOfFilterLongAdapter.toJson(writer, value_.crossedFilters)
        writer.name("cachedCriterionProviderKeys")
        setOfStringAdapter.toJson(writer, value_.cachedCriterionProviderKeys)
        writer.name("lastEvaluation")
        booleanAdapter.toJson(writer, value_.lastEvaluation)
        writer.endObject()
    }

    /**
     * 45 is only the builder's starting capacity.
     */
    override fun toString(): kotlin.String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("PercentageCrossedFilter")
        append(')')
    }
}
