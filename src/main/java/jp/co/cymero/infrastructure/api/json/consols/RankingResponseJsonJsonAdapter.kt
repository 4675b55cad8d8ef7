/*
 * Reads and writes RankingResponseJson for Moshi by mapping its one users key to a list of
 * RankingDataSchemaJson. The constructor resolves the list adapter once from the Moshi instance,
 * and both directions reuse it. Each element is parsed by whatever adapter that Moshi instance
 * holds for RankingDataSchemaJson.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class RankingResponseJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RankingResponseJson>() {
  /**
   * selectName returns 0 for users and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("users")

  private val usersAdapter: JsonAdapter<List<RankingDataSchemaJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RankingDataSchemaJson::class.java),
      emptySet(), "users")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RankingResponseJson").append(')')
  }

  override fun fromJson(reader: JsonReader): RankingResponseJson {
    var users: List<RankingDataSchemaJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> users = usersAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("users", "users", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted as an empty list. Only an absent users key fails here, because an
    // explicit null already threw in the loop above.
    return RankingResponseJson(
        users = users ?: throw Util.missingProperty("users", "users", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RankingResponseJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users")
    usersAdapter.toJson(writer, value.users)
    writer.endObject()
  }
}
