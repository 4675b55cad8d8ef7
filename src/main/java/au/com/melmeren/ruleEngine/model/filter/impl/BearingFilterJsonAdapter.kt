/*
 * Reads and writes BearingFilter as a JSON object with Moshi. fromJson walks the object once and
 * matches each name against options by index. It hands each value to the adapter for its type and
 * records in a bitmask which constructor fields appeared. It then builds the filter either through
 * the plain constructor or through a cached reflective default-argument constructor, and
 * afterwards assigns the two properties that are not constructor parameters. toJson writes all six
 * fields in a fixed order, while the order of options must match the when branches, because
 * selectName returns a position in that list.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BearingFilterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BearingFilter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fromAngle",
      "toAngle", "filterType", "criterionProviderKey", "cachedCriterionProviderKeys",
      "lastEvaluation")

  /**
   * One adapter serves both fromAngle and toAngle.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "fromAngle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "filterType")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "cachedCriterionProviderKeys")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "lastEvaluation")

  /**
   * Resolved the first time fromJson needs it and reused afterwards; volatile makes a constructor
   * stored by one thread visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<BearingFilter>? = null

  override fun fromJson(reader: JsonReader): BearingFilter {
    // Absent angles stay 0.0 so a non-null value fills the primitive constructor slot; the mask
    // decides whether that value is used or the default.
    var fromAngle: Double? = 0.0
    var toAngle: Double? = 0.0
    var filterType: String? = null
    var criterionProviderKey: String? = null
    var cachedCriterionProviderKeys: Set<String>? = null
    var lastEvaluation: Boolean? = null
    // Starts with every bit set, and each constructor field read clears its own bit: fromAngle bit
    // 0, toAngle bit 1, filterType bit 2, criterionProviderKey bit 3. A bit still set means that
    // argument takes its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next name.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected with an exception rather than falling back to the
          // default.
          fromAngle = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromAngle",
              "fromAngle", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          toAngle = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toAngle",
              "toAngle", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          filterType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("filterType", "filterType", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          criterionProviderKey = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("criterionProviderKey", "criterionProviderKey", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // This branch and the next clear no mask bit because these fields are not constructor
        // parameters; they are applied after construction.
        4 -> {
          cachedCriterionProviderKeys = setOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("cachedCriterionProviderKeys", "cachedCriterionProviderKeys",
              reader)
        }
        5 -> {
          lastEvaluation = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastEvaluation", "lastEvaluation", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the low four bits are all clear, so all four constructor fields were
    // present. Example: JSON holding only fromAngle leaves mask0 at 0xfffffffe, so the reflective
    // path runs and toAngle, filterType and criterionProviderKey take their defaults.
    @Suppress("UNCHECKED_CAST") val result = if (mask0 == 0xfffffff0.toInt()) {
      BearingFilter(
          fromAngle = fromAngle!!,
          toAngle = toAngle!!,
          filterType = filterType as String,
          criterionProviderKey = criterionProviderKey as String
      )
    } else {
      val localConstructor = this.constructorRef
          ?: BearingFilter::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter that identifies the default-argument
      // constructor.
      localConstructor.newInstance(fromAngle, toAngle, filterType, criterionProviderKey,
          mask0, null)
    }.apply {
      // A field missing from the JSON leaves the value the new instance already holds.
      this.cachedCriterionProviderKeys = cachedCriterionProviderKeys ?:
          this.cachedCriterionProviderKeys
      this.lastEvaluation = lastEvaluation ?: this.lastEvaluation
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: BearingFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fromAngle")
    doubleAdapter.toJson(writer, value_.fromAngle)
    writer.name("toAngle")
    doubleAdapter.toJson(writer, value_.toAngle)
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
   * Capacity 35 is the exact length of GeneratedJsonAdapter(BearingFilter).
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BearingFilter").append(')') }
}
