/*
 * Moshi reads and writes FenceFilter through this adapter. fromJson walks the object's keys, keeps
 * each known value and clears a mask bit for each defaulted parameter it saw, then uses the plain
 * constructor when all three were present or Kotlin's synthetic defaults constructor otherwise.
 * After construction it assigns the two non-constructor properties only when the JSON held them.
 * toJson writes all six keys, so a written filter reads back with its cached keys and last
 * evaluation.
 */
package au.com.melmeren.application.model.filter.impl

import au.com.melmeren.application.model.geo.Fence
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Only fence is required. The two fields outside the constructor are assigned after construction.
 */
class FenceFilterJsonAdapter(moshi: Moshi) : JsonAdapter<FenceFilter>() {
  /**
   * The order here fixes the indexes that selectName returns, and the branches of fromJson depend
   * on them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fence", "name", "filterType",
      "criterionProviderKey", "cachedCriterionProviderKeys", "lastEvaluation")

  private val fenceAdapter: JsonAdapter<Fence> = moshi.adapter(Fence::class.java, emptySet(),
      "fence")

  /**
   * Shared by name, filterType and criterionProviderKey.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "cachedCriterionProviderKeys")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "lastEvaluation")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; two threads racing only
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FenceFilter>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FenceFilter)"

  override fun fromJson(reader: JsonReader): FenceFilter {
    var fence: Fence? = null
    var name: String? = null
    var filterType: String? = null
    var criterionProviderKey: String? = null
    var cachedCriterionProviderKeys: Set<String>? = null
    var lastEvaluation: Boolean? = null
    // Bits 1 to 3 stand for name, filterType and criterionProviderKey; a set bit means that
    // parameter takes its default. fence is required and has no default bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped along with their values, so extra JSON fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for any known key throws, even for properties that have defaults.
        0 -> fence = fenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fence", "fence",
            reader)
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          filterType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterType",
              "filterType", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          criterionProviderKey = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("criterionProviderKey", "criterionProviderKey", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> cachedCriterionProviderKeys = setOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cachedCriterionProviderKeys", "cachedCriterionProviderKeys", reader)
        5 -> lastEvaluation = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lastEvaluation", "lastEvaluation", reader)
      }
    }
    reader.endObject()
    // With all three strings read, -1 loses bits 1, 2 and 3 (0x2, 0x4, 0x8) and becomes
    // 0xfffffff1. If only name was read, the mask stays 0xfffffffd, and the defaults constructor
    // fills filterType and criterionProviderKey.
    val result = if (mask0 == 0xfffffff1.toInt()) {
      FenceFilter(
          fence = fence ?: throw Util.missingProperty("fence", "fence", reader),
          name = name as String,
          filterType = filterType as String,
          criterionProviderKey = criterionProviderKey as String
      )
    } else {
      // The defaults constructor is looked up once and cached; the trailing null fills the marker
      // parameter.
      val localConstructor = this.constructorRef ?: FenceFilter::class.java.getDeclaredConstructor(
          Fence::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // A missing fence throws missingProperty here as in the other branch. The null strings
      // passed here are replaced by their defaults because their mask bits are still set.
      localConstructor.newInstance(fence ?: throw Util.missingProperty("fence", "fence", reader),
          name, filterType, criterionProviderKey, mask0, null)
    }
    // When the key was absent, the property is assigned its own current value, so what
    // construction set is kept.
    result.cachedCriterionProviderKeys = cachedCriterionProviderKeys ?:
        result.cachedCriterionProviderKeys
    result.lastEvaluation = lastEvaluation ?: result.lastEvaluation
    return result
  }

  override fun toJson(writer: JsonWriter, value_: FenceFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fence")
    fenceAdapter.toJson(writer, value_.fence)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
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
}
