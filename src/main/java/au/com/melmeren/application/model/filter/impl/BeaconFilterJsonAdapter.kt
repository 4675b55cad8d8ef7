/*
 * Reads and writes a BeaconFilter as a JSON object of ten named fields. fromJson keeps each field
 * it meets in a local and, for the seven constructor parameters that have defaults, clears that
 * field's bit in mask0; it then builds the filter through the plain constructor when all seven
 * came, or else through the defaults constructor that takes the mask. The two non-constructor
 * fields are set on the result afterwards. toJson writes all ten fields in the order of options.
 */
package au.com.melmeren.application.model.filter.impl

import au.com.melmeren.application.model.Proximity
import au.com.melmeren.application.model.indoor.Beacon
import au.com.melmeren.model.geo.ISpatialObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Only beacon is required. The two fields outside the constructor are assigned after
 * construction.
 */
class BeaconFilterJsonAdapter(moshi: Moshi) : JsonAdapter<BeaconFilter>() {
  /**
   * selectName answers the index of a name in this list, so this order fixes the numbers in
   * fromJson's when; a name not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state", "beacon", "proximity",
      "filterName", "id", "filterType", "criterionProviderKey", "spatialObject",
      "cachedCriterionProviderKeys", "lastEvaluation")

  /**
   * One String adapter serves all five string fields; the field name passed only labels Moshi's
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "state")

  private val beaconAdapter: JsonAdapter<Beacon> = moshi.adapter(Beacon::class.java, emptySet(),
      "beacon")

  private val proximityAdapter: JsonAdapter<Proximity> = moshi.adapter(Proximity::class.java,
      emptySet(), "proximity")

  private val iSpatialObjectAdapter: JsonAdapter<ISpatialObject> =
      moshi.adapter(ISpatialObject::class.java, emptySet(), "spatialObject")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "cachedCriterionProviderKeys")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "lastEvaluation")

  @Volatile
  private var constructorRef: Constructor<BeaconFilter>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BeaconFilter)"

  override fun fromJson(reader: JsonReader): BeaconFilter {
    var state: String? = null
    var beacon: Beacon? = null
    var proximity: Proximity? = null
    var filterName: String? = null
    var id: String? = null
    var filterType: String? = null
    var criterionProviderKey: String? = null
    var spatialObject: ISpatialObject? = null
    var cachedCriterionProviderKeys: Set<String>? = null
    var lastEvaluation: Boolean? = null
    // Bit i stands for constructor parameter i; a set bit means that parameter takes its default.
    // beacon (bit 1) is required and has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
              reader)
          // Clearing bit 0 marks state as given, so the constructor won't use its default; for
          // example -1 becomes 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // Beacon clears no bit: it has no default, and a missing beacon is caught when the filter
        // is built.
        1 -> beacon = beaconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beacon",
            "beacon", reader)
        2 -> {
          proximity = proximityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proximity",
              "proximity", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          filterName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterName",
              "filterName", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          filterType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterType",
              "filterType", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          criterionProviderKey = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("criterionProviderKey", "criterionProviderKey", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          spatialObject = iSpatialObjectAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("spatialObject", "spatialObject", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        // These two keep no bit, as they are not constructor parameters; an explicit JSON null
        // still throws like the other fields.
        8 -> cachedCriterionProviderKeys = setOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cachedCriterionProviderKeys", "cachedCriterionProviderKeys", reader)
        9 -> lastEvaluation = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lastEvaluation", "lastEvaluation", reader)
      }
    }
    reader.endObject()
    // 0xffffff02 is -1 with bits 0 and 2 to 7 cleared, so every defaulted parameter was read; JSON
    // lacking only proximity leaves 0xffffff06 and takes the else branch.
    val result = if (mask0 == 0xffffff02.toInt()) {
      BeaconFilter(
          state = state as String,
          beacon = beacon ?: throw Util.missingProperty("beacon", "beacon", reader),
          proximity = proximity as Proximity,
          filterName = filterName as String,
          id = id as String,
          filterType = filterType as String,
          criterionProviderKey = criterionProviderKey as String,
          spatialObject = spatialObject as ISpatialObject
      )
    } else {
      // The defaults constructor is looked up once and cached; the trailing null fills the marker
      // parameter.
      val localConstructor = this.constructorRef ?: BeaconFilter::class.java.getDeclaredConstructor(
          String::class.java, Beacon::class.java, Proximity::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, ISpatialObject::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the constructor which parameters take their defaults; the null passed for
      // each absent field is replaced.
      localConstructor.newInstance(state,
          beacon ?: throw Util.missingProperty("beacon", "beacon", reader), proximity, filterName,
          id, filterType, criterionProviderKey, spatialObject, mask0, null)
    }
    // When the JSON lacks either field, the value the constructor set is written back, so it stays
    // as it was.
    result.cachedCriterionProviderKeys = cachedCriterionProviderKeys ?:
        result.cachedCriterionProviderKeys
    result.lastEvaluation = lastEvaluation ?: result.lastEvaluation
    return result
  }

  override fun toJson(writer: JsonWriter, value_: BeaconFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, the two non-constructor ones too, so reading this output back takes
    // the plain-constructor branch.
    writer.beginObject()
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("beacon")
    beaconAdapter.toJson(writer, value_.beacon)
    writer.name("proximity")
    proximityAdapter.toJson(writer, value_.proximity)
    writer.name("filterName")
    stringAdapter.toJson(writer, value_.filterName)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("filterType")
    stringAdapter.toJson(writer, value_.filterType)
    writer.name("criterionProviderKey")
    stringAdapter.toJson(writer, value_.criterionProviderKey)
    writer.name("spatialObject")
    iSpatialObjectAdapter.toJson(writer, value_.spatialObject)
    writer.name("cachedCriterionProviderKeys")
    setOfStringAdapter.toJson(writer, value_.cachedCriterionProviderKeys)
    writer.name("lastEvaluation")
    booleanAdapter.toJson(writer, value_.lastEvaluation)
    writer.endObject()
  }
}
