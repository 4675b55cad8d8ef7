/*
 * Converts a SequenceFilter to and from a JSON object with Moshi, with one nested adapter for each
 * of its eight JSON fields. fromJson reads the fields in any order into local nullable variables
 * and skips unknown names. It then builds the object through one of two constructors, picked by a
 * bit mask that records whether filterType was present. Finally it assigns the mutable state
 * fields afterwards, keeping the constructed values for any that were absent. The constructor
 * found by reflection is cached in constructorRef and shared by later calls on the same adapter.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import au.com.melmeren.ruleEngine.model.filter.Filter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SequenceFilterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SequenceFilter>() {
  /**
   * selectName returns a name's position in this list, so the order here must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("percentage",
      "timeOutSeconds", "filters", "filterType", "lastCrossedFilter", "crossedFilters",
      "cachedCriterionProviderKeys", "lastEvaluation")

  private val percentageAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "percentage")

  private val timeOutSecondsAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timeOutSeconds")

  /**
   * Filter entries, including keys of crossedFilters, are decoded by whatever adapter the Moshi
   * instance has registered for the Filter type.
   */
  private val filtersAdapter: JsonAdapter<List<Filter>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Filter::class.java), emptySet(), "filters")

  private val filterTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "filterType")

  private val lastCrossedFilterAdapter: JsonAdapter<Filter> = moshi.adapter(Filter::class.java,
      emptySet(), "lastCrossedFilter")

  private val crossedFiltersAdapter: JsonAdapter<Map<Filter, Long>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      Filter::class.java, Long::class.javaObjectType), emptySet(), "crossedFilters")

  private val cachedCriterionProviderKeysAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java,
      String::class.java), emptySet(), "cachedCriterionProviderKeys")

  private val lastEvaluationAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "lastEvaluation")

  /**
   * Filled lazily on the first reflective construction; racing threads may each look it up, but
   * they store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SequenceFilter>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SequenceFilter)"

  override fun fromJson(reader: JsonReader): SequenceFilter {
    var percentage: Double? = null
    var timeOutSeconds: Long? = null
    var filters: List<Filter>? = null
    var filterType: String? = null
    var lastCrossedFilter: Filter? = null
    var crossedFilters: Map<Filter, Long>? = null
    var cachedCriterionProviderKeys: Set<String>? = null
    var lastEvaluation: Boolean? = null
    // Tells an explicit JSON null for lastCrossedFilter apart from an absent field, since both
    // leave the variable null.
    var hasLastCrossedFilter: Boolean = false
    // Starts with every bit set; a set bit asks Kotlin's default-argument constructor to use that
    // parameter's default, and only bit 3 (filterType) is ever cleared here.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      // An index of -1 means the name is not in options, so both the name and its value are
      // skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          percentage = percentageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentage",
              "percentage", reader)
        }
        1 -> {
          timeOutSeconds = timeOutSecondsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeOutSeconds",
              "timeOutSeconds", reader)
        }
        2 -> {
          filters = filtersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filters", "filters",
              reader)
        }
        3 -> {
          filterType = filterTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterType",
              "filterType", reader)
          // Clearing bit 3 turns 0xffffffff into 0xfffffff7, which marks filterType as supplied.
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          lastCrossedFilter = lastCrossedFilterAdapter.fromJson(reader)
          hasLastCrossedFilter = true
        }
        5 -> {
          crossedFilters = crossedFiltersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("crossedFilters",
              "crossedFilters", reader)
        }
        6 -> {
          cachedCriterionProviderKeys = cachedCriterionProviderKeysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cachedCriterionProviderKeys",
              "cachedCriterionProviderKeys", reader)
        }
        7 -> {
          lastEvaluation = lastEvaluationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastEvaluation",
              "lastEvaluation", reader)
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<SequenceFilter>
    val result: SequenceFilter
    // For example, JSON with percentage, timeOutSeconds, filters and filterType gives mask
    // 0xfffffff7 and takes this direct call. Leaving out filterType keeps the mask at 0xffffffff
    // and takes the reflective branch. The first three fields are required on both paths and throw
    // missingProperty when absent.
    if (mask == 0xfffffff7.toInt()) {
      result = SequenceFilter(
          percentage = percentage ?: throw Util.missingProperty("percentage", "percentage", reader),
          timeOutSeconds = timeOutSeconds ?: throw Util.missingProperty("timeOutSeconds", "timeOutSeconds",
              reader),
          filters = filters ?: throw Util.missingProperty("filters", "filters", reader),
          filterType = filterType as String
      )
    } else {
      // Looks up the synthetic constructor, which takes the four parameters plus an Int mask and a
      // marker; the mask's set bits make it use declared defaults.
      localConstructor = this.constructorRef ?: SequenceFilter::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // filterType may be null here, because bit 3 is still set and the constructor replaces it
      // with its default.
      result = localConstructor.newInstance(
          percentage ?: throw Util.missingProperty("percentage", "percentage", reader),
          timeOutSeconds ?: throw Util.missingProperty("timeOutSeconds", "timeOutSeconds", reader),
          filters ?: throw Util.missingProperty("filters", "filters", reader),
          filterType,
          mask,
          null
      )
    }
    // A present field is assigned even when its value is null, so an explicit null overwrites
    // whatever the constructor set.
    if(hasLastCrossedFilter){
      result.lastCrossedFilter = lastCrossedFilter
    }
    // These three properties are not constructor parameters, so they are set after construction
    // and keep the constructed value when absent from the JSON.
    result.crossedFilters = crossedFilters ?: result.crossedFilters
    result.cachedCriterionProviderKeys = cachedCriterionProviderKeys
      ?: result.cachedCriterionProviderKeys
    result.lastEvaluation = lastEvaluation ?: result.lastEvaluation;
    return result
  }

  /**
   * Writes all eight fields in a fixed order, with no omission of defaults.
   */
  override fun toJson(writer: JsonWriter, value_: SequenceFilter?) {
    if(value_ == null){
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("percentage")
    percentageAdapter.toJson(writer, value_.percentage)
    writer.name("timeOutSeconds")
    timeOutSecondsAdapter.toJson(writer, value_.timeOutSeconds)
    writer.name("filters")
    filtersAdapter.toJson(writer, value_.filters)
    writer.name("filterType")
    filterTypeAdapter.toJson(writer, value_.filterType)
    writer.name("lastCrossedFilter")
    lastCrossedFilterAdapter.toJson(writer, value_.lastCrossedFilter)
    writer.name("crossedFilters")
    crossedFiltersAdapter.toJson(writer, value_.crossedFilters)
    writer.name("cachedCriterionProviderKeys")
    cachedCriterionProviderKeysAdapter.toJson(writer, value_.cachedCriterionProviderKeys)
    writer.name("lastEvaluation")
    lastEvaluationAdapter.toJson(writer, value_.lastEvaluation)
    writer.endObject()
  }
}
