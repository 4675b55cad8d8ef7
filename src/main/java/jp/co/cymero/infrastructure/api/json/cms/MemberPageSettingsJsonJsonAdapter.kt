/*
 * Reads and writes MemberPageSettingsJson as a JSON object holding one member_page_settings array.
 * Each array element is decoded by the adapter Moshi supplies for MemberPageSettingJson, so any
 * element that fails that adapter's checks fails the whole read. Other keys are skipped, and the
 * array key must be present and non-null.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MemberPageSettingsJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MemberPageSettingsJson>() {
    /**
     * With a single name, selectName returns 0 for member_page_settings and -1 for every other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("member_page_settings")

    private val listOfMemberPageSettingJsonAdapter: JsonAdapter<List<MemberPageSettingJson>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MemberPageSettingJson::class.java),
            emptySet(), "memberPageSettings")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MemberPageSettingsJson").append(')')
    }

    override fun fromJson(reader: JsonReader): MemberPageSettingsJson {
        var memberPageSettings: List<MemberPageSettingJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array yields an empty list; JSON null throws.
                    memberPageSettings = listOfMemberPageSettingJsonAdapter.fromJson(reader) ?: throw unexpectedNull("memberPageSettings", "member_page_settings", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If the array key never appeared, the error is raised after this line, once the object is
        // closed.
        reader.endObject()
        return MemberPageSettingsJson(
            memberPageSettings = memberPageSettings ?: throw missingProperty("memberPageSettings", "member_page_settings", reader)
        )
    }

    /**
     * Throws on null instead of writing JSON null; otherwise writes the list under
     * member_page_settings.
     */
    override fun toJson(writer: JsonWriter, value: MemberPageSettingsJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("member_page_settings")
        listOfMemberPageSettingJsonAdapter.toJson(writer, value.memberPageSettings)
        writer.endObject()
    }
}
