/*
 * Reads and writes ColonelClubGetProfileResponseJson field by field, delegating lists, strings,
 * the int and the enum to adapters fetched once from the Moshi instance at construction. fromJson
 * collects each recognised name into a nullable local and skips unknown names. It builds the
 * object only after the closing brace, so every field is required and none may be JSON null.
 * toJson emits all ten names in the same fixed order as the options list.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ColonelClubGetProfileResponseJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ColonelClubGetProfileResponseJson>() {
  /**
   * Indices must line up with the when branches in fromJson: selectName returns 0 for
   * anniversaries through 9 for external_id, and -1 for any name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "anniversaries",
      "birthday",
      "division",
      "emails",
      "nickname",
      "prefecture",
      "sex",
      "shops",
      "uuid",
      "external_id")

  private val anniversariesAdapter: JsonAdapter<List<AnniversaryJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AnniversaryJson::class.java),
          emptySet(), "anniversaries")

  /**
   * One string adapter serves birthday, division, nickname, uuid and external_id alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "birthday")

  private val emailsAdapter: JsonAdapter<List<ColonelClubMailAddressJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          ColonelClubMailAddressJson::class.java), emptySet(), "emails")

  /**
   * The adapter is fetched for the primitive int type; prefecture is held as Int? only while
   * reading, so that an absent value can be told apart from a present one.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "prefecture")

  private val sexAdapter: JsonAdapter<ColonelClubGetProfileResponseJson.Sex> =
      moshi.adapter(ColonelClubGetProfileResponseJson.Sex::class.java, emptySet(), "sex")

  private val shopsAdapter: JsonAdapter<List<FavoriteShopJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteShopJson::class.java),
          emptySet(), "shops")

  override fun fromJson(reader: JsonReader): ColonelClubGetProfileResponseJson {
    var anniversaries: List<AnniversaryJson>? = null
    var birthday: String? = null
    var division: String? = null
    var emails: List<ColonelClubMailAddressJson>? = null
    var nickname: String? = null
    var prefecture: Int? = null
    var sex: ColonelClubGetProfileResponseJson.Sex? = null
    var shops: List<FavoriteShopJson>? = null
    var uuid: String? = null
    var externalId: String? = null
    reader.beginObject()
    // If a name appears twice, the later value overwrites the earlier one, because each branch
    // simply reassigns its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any known field throws at once via unexpectedNull, before the
        // rest of the object is read.
        0 -> anniversaries =
            anniversariesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anniversaries",
                "anniversaries", reader)
        1 -> birthday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthday",
            "birthday", reader)
        2 -> division = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("division",
            "division", reader)
        3 -> emails = emailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emails", "emails",
            reader)
        4 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
            "nickname", reader)
        5 -> prefecture = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefecture",
            "prefecture", reader)
        6 -> sex = sexAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sex", "sex", reader)
        7 -> shops = shopsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shops", "shops",
            reader)
        8 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        // Errors name both the Kotlin property externalId and the JSON key external_id, unlike the
        // other fields, whose two names coincide.
        9 -> externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
            "external_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so that the reader moves past the unknown entry's
          // value, nested objects or arrays included, before the next hasNext().
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null here was never present in the object. For example, a payload without
    // shops throws missingProperty for shops. Arguments are evaluated in order, so if several
    // fields are missing, the first one listed is the one reported.
    return ColonelClubGetProfileResponseJson(
        anniversaries = anniversaries ?: throw Util.missingProperty("anniversaries",
            "anniversaries", reader),
        birthday = birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
        division = division ?: throw Util.missingProperty("division", "division", reader),
        emails = emails ?: throw Util.missingProperty("emails", "emails", reader),
        nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
        prefecture = prefecture ?: throw Util.missingProperty("prefecture", "prefecture", reader),
        sex = sex ?: throw Util.missingProperty("sex", "sex", reader),
        shops = shops ?: throw Util.missingProperty("shops", "shops", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        externalId = externalId ?: throw Util.missingProperty("externalId", "external_id", reader)
    )
  }

  /**
   * Every field is written unconditionally, so the output always contains all ten names, taken
   * straight from the non-null properties.
   */
  override fun toJson(writer: JsonWriter, value_: ColonelClubGetProfileResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("anniversaries")
    anniversariesAdapter.toJson(writer, value_.anniversaries)
    writer.name("birthday")
    stringAdapter.toJson(writer, value_.birthday)
    writer.name("division")
    stringAdapter.toJson(writer, value_.division)
    writer.name("emails")
    emailsAdapter.toJson(writer, value_.emails)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("prefecture")
    intAdapter.toJson(writer, value_.prefecture)
    writer.name("sex")
    sexAdapter.toJson(writer, value_.sex)
    writer.name("shops")
    shopsAdapter.toJson(writer, value_.shops)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("external_id")
    stringAdapter.toJson(writer, value_.externalId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ColonelClubGetProfileResponseJson)"
}
