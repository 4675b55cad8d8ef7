/*
 * Converts between a JSON object with the keys user and ranking and a UserRankingResponseJson.
 * fromJson reads both keys in any order, skipping unknown ones, and builds the object only after
 * the closing brace. toJson writes user and then ranking.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserRankingResponseJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserRankingResponseJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user", "ranking")

    private val userAdapter: JsonAdapter<MileageJson> =
        moshi.adapter(MileageJson::class.java, emptySet(), "user")

    /**
     * Built from the parameterized type List<UserRankingJson>, so each element goes through
     * whatever adapter the Moshi instance supplies for UserRankingJson. An empty array gives an
     * empty list, not null.
     */
    private val rankingAdapter: JsonAdapter<List<UserRankingJson>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserRankingJson::class.java),
                emptySet(), "ranking")

    override fun toString(): String = "GeneratedJsonAdapter(${"UserRankingResponseJson"})"

    override fun fromJson(reader: JsonReader): UserRankingResponseJson {
        var user: MileageJson? = null
        var ranking: List<UserRankingJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails at once with unexpectedNull, before the
                // rest of the object is read.
                0 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
                        reader)
                1 -> ranking = rankingAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ranking", "ranking", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither property has a default, so no mask or reflective constructor is needed. An
        // absent key throws missingProperty here.
        return UserRankingResponseJson(
            user = user ?: throw Util.missingProperty("user", "user", reader),
            ranking = ranking ?: throw Util.missingProperty("ranking", "ranking", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: UserRankingResponseJson?) {
        // Rejects null directly; callers that may pass null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.name("ranking")
        rankingAdapter.toJson(writer, value.ranking)
        writer.endObject()
    }
}
