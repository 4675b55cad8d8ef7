/*
 * Reads and writes AccountProfileRequestJson with Moshi, passing the one field through a nullable
 * String adapter taken from the Moshi instance when this adapter is built. A missing or null
 * "email" yields null rather than an error, and all other keys are skipped.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON Adapter for [AccountProfileRequestJson]
 */
public class AccountProfileRequestJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountProfileRequestJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "email")

  override fun fromJson(reader: JsonReader): AccountProfileRequestJson {
    reader.beginObject()
    var email: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each "email" occurrence replaces the previous one, so the last wins, null included.
        0 -> email = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountProfileRequestJson(
        email = email
    )
  }

  override fun toJson(writer: JsonWriter, value: AccountProfileRequestJson?) {
    // Nulls are refused here; callers that need them wrap this adapter in nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(AccountProfileRequestJson)"
  }
}
