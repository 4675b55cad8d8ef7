/*
 * Maps a seven-member ranking object to and from RankingDataSchemaJson using three delegate
 * adapters, one per Kotlin type. String covers user_uuid, relationship_user, membership_id,
 * created_at and updated_at; Long covers rank and Int covers mile. fromJson fills seven nullable
 * locals in whatever order the members arrive, then validates them all when building the result.
 * toJson writes them back in declaration order. The delegates come from the Moshi passed to the
 * constructor and are shared by every call.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RankingDataSchemaJsonJsonAdapter(moshi: Moshi) : JsonAdapter<RankingDataSchemaJson>() {
    /**
     * The position of each name is its branch number in fromJson, from 0 for user_uuid to 6 for
     * updated_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_uuid",
        "relationship_user",
        "membership_id",
        "rank",
        "mile",
        "created_at",
        "updated_at",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userUuid")

    /**
     * rank and mile are non-null, matching the primitive long and int types requested here;
     * javaPrimitiveType is non-null for Long and Int, so neither !! can throw.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "rank")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "mile")

    override fun fromJson(reader: JsonReader): RankingDataSchemaJson {
        var userUuid: String? = null
        var relationshipUser: String? = null
        var membershipId: String? = null
        var rank: Long? = null
        var mile: Int? = null
        var createdAt: String? = null
        var updatedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userUuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userUuid", "user_uuid", reader)
                1 -> relationshipUser = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("relationshipUser", "relationship_user", reader)
                2 -> membershipId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("membershipId", "membership_id", reader)
                3 -> rank =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
                // mile must fit an Int: a value of 3000000000 exceeds 2147483647 and makes
                // intAdapter throw, although the same number would be accepted for rank.
                4 -> mile =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mile", "mile", reader)
                5 -> createdAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                6 -> updatedAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments run top to bottom, so when several members are missing the exception names the
        // first absent one in this order, for example user_uuid before rank.
        return RankingDataSchemaJson(
            userUuid = userUuid ?: throw Util.missingProperty("userUuid", "user_uuid", reader),
            relationshipUser = relationshipUser
                ?: throw Util.missingProperty("relationshipUser", "relationship_user", reader),
            membershipId = membershipId
                ?: throw Util.missingProperty("membershipId", "membership_id", reader),
            rank = rank ?: throw Util.missingProperty("rank", "rank", reader),
            mile = mile ?: throw Util.missingProperty("mile", "mile", reader),
            createdAt = createdAt
                ?: throw Util.missingProperty("createdAt", "created_at", reader),
            updatedAt = updatedAt
                ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RankingDataSchemaJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Output follows the options order, user_uuid first through updated_at last, whatever
        // order the parsed input had.
        writer.beginObject()
        writer.name("user_uuid")
        stringAdapter.toJson(writer, value_.userUuid)

        writer.name("relationship_user")
        stringAdapter.toJson(writer, value_.relationshipUser)

        writer.name("membership_id")
        stringAdapter.toJson(writer, value_.membershipId)

        writer.name("rank")
        longAdapter.toJson(writer, value_.rank)

        writer.name("mile")
        intAdapter.toJson(writer, value_.mile)

        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)

        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RankingDataSchemaJson)"
}
