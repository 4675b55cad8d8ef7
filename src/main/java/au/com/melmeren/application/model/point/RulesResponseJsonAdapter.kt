/*
 * Reads and writes RulesResponse as a JSON object with the keys rulesSet and version, passing each
 * value to the RuleSet or Version adapter obtained from Moshi at construction. Both properties are
 * required. fromJson throws on an explicit null while reading and on an absent key after the
 * object closes, and toJson always writes both keys.
 */
package au.com.melmeren.application.model.point

import au.com.melmeren.ruleEngine.model.rule.RuleSet
import au.com.melmeren.util.Version
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RulesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RulesResponse>() {
  /**
   * selectName returns an index into this list, so its order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rulesSet", "version")

  private val ruleSetAdapter: JsonAdapter<RuleSet> = moshi.adapter(RuleSet::class.java,
      emptySet(), "rulesSet")

  private val versionAdapter: JsonAdapter<Version> = moshi.adapter(Version::class.java,
      emptySet(), "version")

  /**
   * Capacity 35 equals 21 for the prefix, 13 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RulesResponse").append(')') }

  override fun fromJson(reader: JsonReader): RulesResponse {
    reader.beginObject()
    var rulesSet: RuleSet? = null
    var version: Version? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped, not rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> rulesSet = ruleSetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rulesSet",
            "rulesSet", reader)
        1 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
      }
    }
    reader.endObject()
    // With no defaulted properties, the constructor is called directly, with no bitmask or
    // reflection.
    return RulesResponse(
        rulesSet = rulesSet ?: throw Util.missingProperty("rulesSet", "rulesSet", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RulesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rulesSet")
    ruleSetAdapter.toJson(writer, value_.rulesSet)
    writer.name("version")
    versionAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
