/*
 * Converts CompositeFilter to and from a JSON object with Moshi. When reading, each known key goes
 * into a local, and each constructor argument found clears a bit in a presence mask. The object is
 * then built with the plain constructor, or with a reflected defaults constructor when some
 * arguments were absent. The lastEvaluation key is not a constructor argument, so it is copied
 * onto the new instance afterwards. When writing, all five keys are emitted in a fixed order using
 * the same child adapters.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import au.com.melmeren.ruleEngine.model.filter.Filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/* ktlint-disable */
@Suppress("unused", "WhitespaceAroundToken")
class CompositeFilterJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : JsonAdapter<CompositeFilter>() {
  /**
   * Each name's position here is the index that selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("operator",
      "name", "description", "filters", "lastEvaluation")

  private val operatorAdapter: JsonAdapter<CompositeFilter.Operator> =
      moshi.adapter(CompositeFilter.Operator::class.java, emptySet(), "operator")

  /**
   * Shared by name and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val filtersAdapter: JsonAdapter<List<Filter>> =
      moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, Filter::class.java), emptySet(), "filters")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "lastEvaluation")

  /**
   * Holds the reflective constructor after the first read that has missing keys, so later reads
   * skip the lookup. The volatile field makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<CompositeFilter>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "CompositeFilter" + ")"

  override fun fromJson(reader: com.squareup.moshi.JsonReader): CompositeFilter {
    var operator: CompositeFilter.Operator? = null
    var name: String? = null
    var description: String? = null
    var filters: List<Filter>? = null
    var lastEvaluation: Boolean? = null
    // All bits start set. Bits 0 to 3 stand for operator, name, description and filters. A bit
    // that stays set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          operator = operatorAdapter.fromJson(reader)
          // An explicit JSON null throws here for every known key. Only an absent key falls back
          // to a default.
          if (operator == null) {
            throw Util.unexpectedNull("operator_", "operator", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          filters = filtersAdapter.fromJson(reader)
          if (filters == null) {
            throw Util.unexpectedNull("filters", "filters", reader)
          }
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          lastEvaluation = booleanAdapter.fromJson(reader)
          if (lastEvaluation == null) {
            throw Util.unexpectedNull("lastEvaluation", "lastEvaluation", reader)
          }
        }
      }
    }
    reader.endObject()
    // -16 is -1 with its low four bits cleared, so this branch means every constructor argument
    // was present and the plain constructor can be called.
    if (mask0 == -16) {
      @Suppress("UNCHECKED_CAST")
      return CompositeFilter(
          operator = operator ?: throw NullPointerException("null cannot be cast to non-null type au.com.melmeren.ruleEngine.model.filter.impl.CompositeFilter.Operator"),
          name = name ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          description = description ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          filters = filters ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<au.com.melmeren.ruleEngine.model.filter.Filter>")
      ).apply {
          // Overwrites the value only when the key was read; otherwise the value set during
          // construction stays.
          this.lastEvaluation = lastEvaluation ?: this.lastEvaluation
      }
    }
    // Example: if only operator and filters were read, mask0 is -10, which leaves bits 1 and 2
    // set. The defaults constructor then gives name and description their empty-string defaults
    // and ignores the null locals passed for them.
    val localConstructor: Constructor<CompositeFilter> = this.constructorRef ?:
        CompositeFilter::class.java.getDeclaredConstructor(CompositeFilter.Operator::class.java,
        String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that the defaults constructor requires.
    return localConstructor.newInstance(operator, name, description, filters, mask0, null).apply {
          this.lastEvaluation = lastEvaluation ?: this.lastEvaluation
        }
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: CompositeFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // lastEvaluation is written as well, so it survives a write followed by a read.
    writer.beginObject()
    writer.name("operator")
    operatorAdapter.toJson(writer, value_.operator)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("filters")
    filtersAdapter.toJson(writer, value_.filters)
    writer.name("lastEvaluation")
    booleanAdapter.toJson(writer, value_.lastEvaluation)
    writer.endObject()
  }
}
