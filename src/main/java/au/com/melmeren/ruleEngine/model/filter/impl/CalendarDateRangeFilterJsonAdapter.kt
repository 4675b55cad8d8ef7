/*
 * Converts CalendarDateRangeFilter to and from a JSON object with Moshi. fromJson accepts names in
 * any order and maps each one to its index in options. It decodes values through the typed
 * adapters and tracks in a bitmask which of the three constructor arguments were seen. The result
 * comes from the normal constructor when all three were present, and otherwise from a reflectively
 * found default-argument constructor cached in constructorRef. cachedCriterionProviderKeys and
 * lastEvaluation are assigned after construction, and toJson emits all five fields in a fixed
 * order.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import au.com.melmeren.schedule.model.range.CalendarDateRange
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalendarDateRangeFilterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalendarDateRangeFilter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("calendarDateRange",
      "filterType", "criterionProviderKey", "cachedCriterionProviderKeys", "lastEvaluation")

  /**
   * The nested range's JSON shape is whatever the CalendarDateRange adapter registered with this
   * Moshi instance produces.
   */
  private val calendarDateRangeAdapter: JsonAdapter<CalendarDateRange> =
      moshi.adapter(CalendarDateRange::class.java, emptySet(), "calendarDateRange")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "filterType")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "cachedCriterionProviderKeys")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "lastEvaluation")

  /**
   * Looked up once on the first incomplete object and reused; volatile publishes it across
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<CalendarDateRangeFilter>? = null

  override fun fromJson(reader: JsonReader): CalendarDateRangeFilter {
    // When calendarDateRange is absent, this null reaches only the reflective constructor, whose
    // set mask bit makes it use the default range instead.
    var calendarDateRange: CalendarDateRange? = null
    var filterType: String? = null
    var criterionProviderKey: String? = null
    var cachedCriterionProviderKeys: Set<String>? = null
    var lastEvaluation: Boolean? = null
    // Bit 0 stands for calendarDateRange, bit 1 for filterType and bit 2 for criterionProviderKey;
    // each bit is cleared when its field is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws here instead of producing the default.
          calendarDateRange = calendarDateRangeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("calendarDateRange", "calendarDateRange", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          filterType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterType",
              "filterType", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          criterionProviderKey = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("criterionProviderKey", "criterionProviderKey", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // No mask bit is cleared because this value is not a constructor argument.
        3 -> {
          cachedCriterionProviderKeys = setOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("cachedCriterionProviderKeys", "cachedCriterionProviderKeys",
              reader)
        }
        4 -> {
          lastEvaluation = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastEvaluation", "lastEvaluation", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has the low three bits clear, so all three constructor fields were read. Example:
    // JSON carrying only calendarDateRange and filterType gives 0xfffffffc, so the reflective
    // constructor runs and criterionProviderKey falls back to its default.
    @Suppress("UNCHECKED_CAST") val result = if (mask0 == 0xfffffff8.toInt()) {
      CalendarDateRangeFilter(
          calendarDateRange = calendarDateRange as CalendarDateRange,
          filterType = filterType as String,
          criterionProviderKey = criterionProviderKey as String
      )
    } else {
      // The parameter types must match the declared constructor parameters followed by the int
      // mask and the marker, or getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor = this.constructorRef
          ?:
              CalendarDateRangeFilter::class.java.getDeclaredConstructor(CalendarDateRange::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(calendarDateRange, filterType, criterionProviderKey,
          mask0, null)
    }.apply {
      // A field absent from the JSON keeps the value the instance was created with.
      this.cachedCriterionProviderKeys = cachedCriterionProviderKeys ?:
          this.cachedCriterionProviderKeys
      this.lastEvaluation = lastEvaluation ?: this.lastEvaluation
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CalendarDateRangeFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The write order here is independent of options, since fromJson accepts fields in any order.
    writer.beginObject()
    writer.name("calendarDateRange")
    calendarDateRangeAdapter.toJson(writer, value_.calendarDateRange)
    writer.name("filterType")
    stringAdapter.toJson(writer, value_.filterType)
    writer.name("criterionProviderKey")
    stringAdapter.toJson(writer, value_.criterionProviderKey)
    writer.name("cachedCriterionProviderKeys")
    setOfStringAdapter.toJson(writer, value_.cachedCriterionProviderKeys)
    writer.name("lastEvaluation")
    booleanAdapter.toJson(writer, value_.lastEvaluation)
    writer.endObject()
  }

  /**
   * Capacity 45 equals the length of GeneratedJsonAdapter(CalendarDateRangeFilter).
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CalendarDateRangeFilter")
      .append(')') }
}
