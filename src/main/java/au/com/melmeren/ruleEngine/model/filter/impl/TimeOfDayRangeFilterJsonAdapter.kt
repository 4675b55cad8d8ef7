/*
 * Reads and writes TimeOfDayRangeFilter as a JSON object with five names. fromJson fills local
 * variables from the names it recognises and records in a bit mask which constructor arguments
 * were present. It then builds the filter either directly or through the Kotlin defaults
 * constructor, and finally copies cachedCriterionProviderKeys and lastEvaluation onto the new
 * instance. toJson writes the same five names, so its output read back through fromJson takes the
 * direct constructor path.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import au.com.melmeren.schedule.model.range.TimeOfDayRange
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "RedundantVisibilityModifier", "DEPRECATION", "RedundantSetter",
    "IntroduceWhenSubject", "ReplaceCallWithBinaryOperator")
public class TimeOfDayRangeFilterJsonAdapter(moshi: Moshi) : JsonAdapter<TimeOfDayRangeFilter>() {
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TimeOfDayRangeFilter").append(')')
  }
  /**
   * Order matters: selectName returns the index of a name in this list, and the when branches in
   * fromJson rely on these indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timeOfDayRange",
      "filterType", "criterionProviderKey", "cachedCriterionProviderKeys", "lastEvaluation")

  private val timeOfDayRangeAdapter: JsonAdapter<TimeOfDayRange> = moshi.adapter(TimeOfDayRange::class.java,
      emptySet(), "timeOfDayRange")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "filterType")

  private val stringSetAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "cachedCriterionProviderKeys")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "lastEvaluation")

  /**
   * Looked up on the first use of the reflective path and reused after that; Volatile makes a
   * stored constructor visible to other threads, and concurrent first calls just look up the same
   * constructor twice.
   */
  @Volatile
  private var cachedConstructor: Constructor<TimeOfDayRangeFilter>? = null

  public override fun fromJson(reader: JsonReader): TimeOfDayRangeFilter {
    var result: TimeOfDayRangeFilter? = null
    reader.beginObject()
    var timeOfDayRange: TimeOfDayRange? = null
    var filterType: String? = null
    var criterionProviderKey: String? = null
    var cachedCriterionProviderKeys: Set<String>? = null
    var lastEvaluation: Boolean? = null
    // Starts with all bits set; clearing bit 0, 1 or 2 marks timeOfDayRange, filterType or
    // criterionProviderKey as read. Names 3 and 4 are not constructor arguments, so they touch no
    // bit.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here rather than falling back to the default.
          timeOfDayRange = timeOfDayRangeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "timeOfDayRange", "timeOfDayRange", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          filterType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "filterType", "filterType", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          criterionProviderKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "criterionProviderKey", "criterionProviderKey", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          cachedCriterionProviderKeys = stringSetAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cachedCriterionProviderKeys", "cachedCriterionProviderKeys", reader)
        }
        4 -> {
          lastEvaluation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "lastEvaluation", "lastEvaluation", reader)
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffff8 only when bits 0 to 2 were all cleared, that is, when all three
    // constructor arguments were present.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      result = TimeOfDayRangeFilter(
          timeOfDayRange = timeOfDayRange as TimeOfDayRange,
          filterType = filterType as String,
          criterionProviderKey = criterionProviderKey as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.cachedConstructor ?:
          TimeOfDayRangeFilter::class.java.getDeclaredConstructor(TimeOfDayRange::class.java,
          String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.cachedConstructor = it
          }
      // A set bit tells the defaults constructor to use the declared default for that argument and
      // ignore the passed value. For JSON holding only timeOfDayRange and filterType, mask0 is
      // 0xfffffffc, so criterionProviderKey falls back to CriterionKeys.Time.toString() and the
      // null passed for it is ignored.
      result = localConstructor.newInstance(
          timeOfDayRange, // $mask 0
          filterType, // $mask 1
          criterionProviderKey, // $mask 2
          mask0,
          null
      )
    }
    // These two properties are set after construction; when a name is absent from the JSON, the
    // instance keeps the value it was created with.
    result.cachedCriterionProviderKeys = cachedCriterionProviderKeys ?:
        result.cachedCriterionProviderKeys
    result.lastEvaluation = lastEvaluation ?: result.lastEvaluation
    return result
  }

  /**
   * A null value throws, and the message points callers at nullSafe for nullable fields.
   */
  public override fun toJson(writer: JsonWriter, value: TimeOfDayRangeFilter?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeOfDayRange")
    timeOfDayRangeAdapter.toJson(writer, value.timeOfDayRange)
    writer.name("filterType")
    stringAdapter.toJson(writer, value.filterType)
    writer.name("criterionProviderKey")
    stringAdapter.toJson(writer, value.criterionProviderKey)
    writer.name("cachedCriterionProviderKeys")
    stringSetAdapter.toJson(writer, value.cachedCriterionProviderKeys)
    writer.name("lastEvaluation")
    booleanAdapter.toJson(writer, value.lastEvaluation)
    writer.endObject()
  }
}
