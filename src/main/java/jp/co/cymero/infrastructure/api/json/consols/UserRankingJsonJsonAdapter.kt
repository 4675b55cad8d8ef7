/*
 * Converts between a JSON object with the keys target_date, mile and rank and a UserRankingJson,
 * in both directions. fromJson reads the keys in any order through per-field adapters taken from
 * the given Moshi and skips unknown ones. It tracks in a bit mask whether rank was present, then
 * picks either the primary constructor or a reflective constructor that fills defaults. toJson
 * always writes all three keys in a fixed order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

class UserRankingJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserRankingJson>() {
    /**
     * The index order must match the when branches in fromJson: 0 is target_date, 1 is mile and 2
     * is rank.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("target_date", "mile",
        "rank")

    private val targetDateAdapter: JsonAdapter<LocalDate> =
        moshi.adapter(LocalDate::class.java, emptySet(), "targetDate")

    private val mileAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "mile")

    /**
     * Uses the boxed Long type, so a JSON null for rank reads as null instead of failing.
     */
    private val rankAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "rank")

    @Volatile
    private var constructorRef: Constructor<UserRankingJson>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"UserRankingJson"})"

    override fun fromJson(reader: JsonReader): UserRankingJson {
        var targetDate: LocalDate? = null
        var mile: Int? = null
        var rank: Long? = null
        // All bits set means every defaultable parameter still needs its default. Only bit 2
        // (rank) is ever cleared, so after rank is read the mask is 0xfffffffb, which is -5.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> targetDate = targetDateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("targetDate", "target_date", reader)
                1 -> mile = mileAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("mile", "mile", reader)
                2 -> {
                    // An explicit null still counts as present, so rank stays null rather than
                    // taking its default.
                    rank = rankAdapter.fromJson(reader)
                    // Clears the default bit of "rank", which was present in the JSON.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON that contains rank gives a mask of -5 and uses the plain constructor,
        // while JSON without rank leaves -1 and falls to the else branch.
        if (mask0 == 0xfffffffb.toInt()) {
            // Every defaulted parameter was read, so the primary constructor is enough.
            return UserRankingJson(
                targetDate = targetDate ?: throw Util.missingProperty("targetDate", "target_date",
                        reader),
                mile = mile ?: throw Util.missingProperty("mile", "mile", reader),
                rank = rank,
            )
        } else {
            // Uses the synthetic constructor so that missing values get their defaults.
            val localConstructor: Constructor<UserRankingJson> = this.constructorRef
                    ?: UserRankingJson::class.java.getDeclaredConstructor(LocalDate::class.java,
                    Int::class.javaPrimitiveType, Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // targetDate and mile are checked here too, so a missing required key throws
            // missingProperty on either path. The mask tells the constructor which parameters take
            // their defaults.
            return localConstructor.newInstance(
                targetDate ?: throw Util.missingProperty("targetDate", "target_date", reader),
                mile ?: throw Util.missingProperty("mile", "mile", reader),
                rank,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserRankingJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("target_date")
        targetDateAdapter.toJson(writer, value.targetDate)
        writer.name("mile")
        mileAdapter.toJson(writer, value.mile)
        writer.name("rank")
        rankAdapter.toJson(writer, value.rank)
        writer.endObject()
    }
}
