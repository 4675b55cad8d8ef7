/*
 * Converts a SpeedFilter to and from a JSON object with Moshi. The four constructor fields are
 * tracked in a bit mask, and two other fields are set on the object afterwards. When all four
 * constructor fields appear, fromJson calls the constructor directly. Otherwise it uses Kotlin's
 * default-argument constructor, found by reflection and cached in constructorRef, so that missing
 * fields take SpeedFilter's declared defaults. toJson writes all six fields.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeedFilterJsonAdapter(moshi: Moshi) : JsonAdapter<SpeedFilter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("maximumSpeed", "minimumSpeed",
      "criterionProviderKey", "filterType", "cachedCriterionProviderKeys", "lastEvaluation")

  /**
   * Shared by maximumSpeed and minimumSpeed, since both have the same type.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "maximumSpeed")

  /**
   * Shared by criterionProviderKey and filterType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "criterionProviderKey")

  private val cachedCriterionProviderKeysAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
          "cachedCriterionProviderKeys")

  private val lastEvaluationAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "lastEvaluation")

  @Volatile
  private var constructorRef: Constructor<SpeedFilter>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SpeedFilter)"

  override fun fromJson(reader: JsonReader): SpeedFilter {
    // The speeds start at 0.0 rather than null, but when a speed is absent its mask bit stays set,
    // so the constructor's default is used anyway.
    var maximumSpeed: Double? = 0.0
    var minimumSpeed: Double? = 0.0
    var criterionProviderKey: String? = null
    var filterType: String? = null
    var cachedCriterionProviderKeys: Set<String>? = null
    var lastEvaluation: Boolean? = null
    // Bits 0 to 3 stand for maximumSpeed, minimumSpeed, criterionProviderKey and filterType, and
    // each is cleared when its field is read.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          maximumSpeed = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maximumSpeed",
              "maximumSpeed", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          minimumSpeed = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minimumSpeed",
              "minimumSpeed", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          criterionProviderKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("criterionProviderKey",
              "criterionProviderKey", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          filterType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterType",
              "filterType", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          cachedCriterionProviderKeys = cachedCriterionProviderKeysAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("cachedCriterionProviderKeys",
              "cachedCriterionProviderKeys", reader)
        }
        5 -> {
          lastEvaluation = lastEvaluationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastEvaluation",
              "lastEvaluation", reader)
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<SpeedFilter>
    val result: SpeedFilter
    // For example, JSON with only maximumSpeed 30 gives mask 0xfffffffe, so the reflective branch
    // runs. That gives minimumSpeed 0.0, criterionProviderKey CriterionKeys.Speed.toString() and
    // filterType Filter.FilterType.SPEED.value from the declared defaults.
    if (mask == 0xfffffff0.toInt()) {
      result = SpeedFilter(
          maximumSpeed = maximumSpeed as Double,
          minimumSpeed = minimumSpeed as Double,
          criterionProviderKey = criterionProviderKey as String,
          filterType = filterType as String
      )
      // These two properties are not constructor parameters, so they are assigned here and keep
      // the constructed value when absent.
      result.cachedCriterionProviderKeys = cachedCriterionProviderKeys ?: result.cachedCriterionProviderKeys
      result.lastEvaluation = lastEvaluation ?: result.lastEvaluation
    } else {
      // The synthetic constructor takes the four parameters, the Int mask and a marker argument;
      // it replaces each parameter whose bit is set with its default.
      localConstructor = this.constructorRef ?: SpeedFilter::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      result = localConstructor.newInstance(
          maximumSpeed,
          minimumSpeed,
          criterionProviderKey,
          filterType,
          mask,
          null
      )
      result.cachedCriterionProviderKeys = cachedCriterionProviderKeys ?: result.cachedCriterionProviderKeys
      result.lastEvaluation = lastEvaluation ?: result.lastEvaluation
    }
    return result
  }

  /**
   * A null value is rejected; nullable output needs the nullSafe wrapper that the message names.
   */
  override fun toJson(writer: JsonWriter, value_: SpeedFilter?) {
    if(value_ == null){
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maximumSpeed")
    doubleAdapter.toJson(writer, value_.maximumSpeed)
    writer.name("minimumSpeed")
    doubleAdapter.toJson(writer, value_.minimumSpeed)
    writer.name("criterionProviderKey")
    stringAdapter.toJson(writer, value_.criterionProviderKey)
    writer.name("filterType")
    stringAdapter.toJson(writer, value_.filterType)
    writer.name("cachedCriterionProviderKeys")
    cachedCriterionProviderKeysAdapter.toJson(writer, value_.cachedCriterionProviderKeys)
    writer.name("lastEvaluation")
    lastEvaluationAdapter.toJson(writer, value_.lastEvaluation)
    writer.endObject()
  }
}
