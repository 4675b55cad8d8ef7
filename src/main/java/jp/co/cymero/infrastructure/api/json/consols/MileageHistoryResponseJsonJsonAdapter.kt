/*
 * Reads and writes a MileageHistoryResponseJson as a JSON object with the single key user_miles.
 * Its array is decoded and encoded element by element through a List<UserMileDataSchemaJson>
 * adapter obtained from Moshi at construction. Other keys are skipped, and a null or absent
 * user_miles throws.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MileageHistoryResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MileageHistoryResponseJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_miles")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi picks an adapter for the list's
     * items instead of treating it as a raw List.
     */
    private val userMilesAdapter: JsonAdapter<List<UserMileDataSchemaJson>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserMileDataSchemaJson::class.java),
        emptySet(), "userMiles")

    override fun fromJson(reader: JsonReader): MileageHistoryResponseJson {
        reader.beginObject()
        var userMiles: List<UserMileDataSchemaJson>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array is accepted and gives an empty list; only JSON null is rejected
                // here.
                0 -> userMiles =
                    userMilesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userMiles",
                        "user_miles", reader)
            }
        }
        reader.endObject()
        return MileageHistoryResponseJson(
            userMiles ?: throw Util.missingProperty("userMiles", "user_miles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MileageHistoryResponseJson?) {
        // A null value is rejected with IllegalArgumentException unless the adapter is wrapped
        // with nullSafe().
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("user_miles")
        userMilesAdapter.toJson(writer, value.userMiles)
        writer.endObject()
    }

    /**
     * The 48-character label fits within the 51-character starting capacity.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("MileageHistoryResponseJson").append(')')
        }
}
