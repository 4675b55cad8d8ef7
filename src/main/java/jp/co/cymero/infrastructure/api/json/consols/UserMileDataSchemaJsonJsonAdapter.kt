/*
 * Converts between JSON objects and UserMileDataSchemaJson by streaming. fromJson walks the keys
 * once, routes each through the options table to a delegate adapter for its type, and keeps the
 * values in local variables. Missing or null required fields raise errors, while a bitmask records
 * which optional fields appeared. When all of them appeared the plain constructor builds the
 * object; otherwise Kotlin's defaults constructor is found by reflection and cached in
 * constructorRef. toJson writes every property back under its JSON name in a fixed order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier", "PrivatePropertyName", "UNUSED_ANONYMOUS_PARAMETER", "UNCHECKED_CAST", "ArrayInDataClass", "UNUSED_EXPRESSION")
public class UserMileDataSchemaJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserMileDataSchemaJson>() {
  /**
   * Each name's position here is its branch number in fromJson and, for the optional keys at
   * positions 11 to 19, also the mask bit it clears, so reordering or inserting names means
   * renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identifier",
      "user_uuid",
      "rule_code",
      "rule_name",
      "mile",
      "type",
      "show",
      "issue_date",
      "created_at",
      "updated_at",
      "operation_member",
      "receipt_no",
      "notes",
      "comment",
      "campaign_code",
      "campaign_name",
      "expire_date",
      "archived_at",
      "relationship_identifier",
      "device")

  /**
   * One String delegate serves all eight required text properties; the name argument only labels
   * the lookup in Moshi's diagnostics.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  /**
   * Shared by the three required numeric properties mile, type and show.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "mile")

  /**
   * Used for the eight optional text fields, where a JSON null is kept as null instead of raising
   * unexpectedNull.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "receiptNo")

  /**
   * Whatever this delegate returns is stored as is, so a null device passes straight through to
   * the object.
   */
  private val deviceTypeAdapter: JsonAdapter<UserMileDataSchemaJson.DeviceType?> =
      moshi.adapter(UserMileDataSchemaJson.DeviceType::class.java, emptySet(), "device")

  @Volatile
  private var constructorRef: Constructor<UserMileDataSchemaJson>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("UserMileDataSchemaJson").append(')') }

  /**
   * Each key overwrites any earlier value, so with duplicate keys the last one wins; required
   * values are checked only after the whole object has been read.
   */
  override fun fromJson(reader: JsonReader): UserMileDataSchemaJson {
    var identifier_result: String? = null
    var user_uuid_result: String? = null
    var rule_code_result: String? = null
    var rule_name_result: String? = null
    var mile_result: Int? = null
    var type_result: Int? = null
    var show_result: Int? = null
    var issue_date_result: String? = null
    var created_at_result: String? = null
    var updated_at_result: String? = null
    var operation_member_result: String? = null
    var receipt_no_result: String? = null
    var notes_result: String? = null
    var comment_result: String? = null
    var campaign_code_result: String? = null
    var campaign_name_result: String? = null
    var expire_date_result: String? = null
    var archived_at_result: String? = null
    var relationship_identifier_result: String? = null
    var device_result: UserMileDataSchemaJson.DeviceType? = null
    // Starts with every bit set; each optional key found clears its own bit (bit 11 for receipt_no
    // up to bit 19 for device), so a bit still set later means that constructor parameter takes
    // its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key that is not in the table.
      when (reader.selectName(options)) {
        // IDENTIFIER
        0 -> identifier_result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier", "identifier", reader)
        // USER_UUID
        1 -> user_uuid_result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUuid", "user_uuid", reader)
        // RULE_CODE
        2 -> rule_code_result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleCode", "rule_code", reader)
        // RULE_NAME
        3 -> rule_name_result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleName", "rule_name", reader)
        // MILE
        4 -> mile_result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mile", "mile", reader)
        // TYPE
        5 -> type_result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // SHOW
        6 -> show_result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show", reader)
        // ISSUE_DATE
        7 -> issue_date_result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issueDate", "issue_date", reader)
        // CREATED_AT
        8 -> created_at_result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
        // UPDATED_AT
        9 -> updated_at_result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
        // OPERATION_MEMBER
        10 -> operation_member_result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operationMember", "operation_member", reader)
        // RECEIPT_NO
        11 -> {
          // The bit is cleared even when the value is JSON null, so an explicit null and an absent
          // key both end as null, one through this value and the other through the default.
          receipt_no_result = nullableStringAdapter.fromJson(reader)
          // -2049 is ~(1 shl 11): it keeps every bit except bit 11, and receiptNo is parameter 11
          // counting from 0.
          mask0 = mask0 and -2049
        }
        // NOTES
        12 -> {
          notes_result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -4097
        }
        // COMMENT
        13 -> {
          comment_result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -8193
        }
        // CAMPAIGN_CODE
        14 -> {
          campaign_code_result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -16385
        }
        // CAMPAIGN_NAME
        15 -> {
          campaign_name_result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -32769
        }
        // EXPIRE_DATE
        16 -> {
          expire_date_result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -65537
        }
        // ARCHIVED_AT
        17 -> {
          archived_at_result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -131073
        }
        // RELATIONSHIP_IDENTIFIER
        18 -> {
          relationship_identifier_result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -262145
        }
        // DEVICE
        19 -> {
          device_result = deviceTypeAdapter.fromJson(reader)
          // -524289 clears bit 19, which belongs to device, the last constructor parameter.
          mask0 = mask0 and -524289
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too; otherwise the reader would still be positioned on it at
          // the next hasNext or selectName.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All optional properties present: call the primary constructor directly.
    if (mask0 == 0xfff007ff.toInt()) {
      return UserMileDataSchemaJson(
        identifier = identifier_result ?: throw Util.missingProperty("identifier", "identifier",
            reader),
        userUuid = user_uuid_result ?: throw Util.missingProperty("userUuid", "user_uuid", reader),
        ruleCode = rule_code_result ?: throw Util.missingProperty("ruleCode", "rule_code", reader),
        ruleName = rule_name_result ?: throw Util.missingProperty("ruleName", "rule_name", reader),
        mile = mile_result ?: throw Util.missingProperty("mile", "mile", reader),
        type = type_result ?: throw Util.missingProperty("type", "type", reader),
        show = show_result ?: throw Util.missingProperty("show", "show", reader),
        issueDate = issue_date_result ?: throw Util.missingProperty("issueDate", "issue_date",
            reader),
        createdAt = created_at_result ?: throw Util.missingProperty("createdAt", "created_at",
            reader),
        updatedAt = updated_at_result ?: throw Util.missingProperty("updatedAt", "updated_at",
            reader),
        operationMember = operation_member_result ?: throw
            Util.missingProperty("operationMember", "operation_member", reader),
        receiptNo = receipt_no_result,
        notes = notes_result,
        comment = comment_result,
        campaignCode = campaign_code_result,
        campaignName = campaign_name_result,
        expireDate = expire_date_result,
        archivedAt = archived_at_result,
        relationshipIdentifier = relationship_identifier_result,
        device = device_result
      )
    } else {
      // The constructor Kotlin emits for default arguments takes the twenty property types, then
      // an int mask and a DefaultConstructorMarker; if this list drifts from the data class, the
      // lookup throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST") this.constructorRef =
          this.constructorRef ?: UserMileDataSchemaJson::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, UserMileDataSchemaJson.DeviceType::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The required fields are checked while the arguments are built, so a missing one throws
      // before construction; mask0 then makes each parameter whose bit is still set use its
      // declared default of null.
      return constructorRef!!.newInstance(
        identifier_result ?: throw Util.missingProperty("identifier", "identifier", reader),
        user_uuid_result ?: throw Util.missingProperty("userUuid", "user_uuid", reader),
        rule_code_result ?: throw Util.missingProperty("ruleCode", "rule_code", reader),
        rule_name_result ?: throw Util.missingProperty("ruleName", "rule_name", reader),
        mile_result ?: throw Util.missingProperty("mile", "mile", reader),
        type_result ?: throw Util.missingProperty("type", "type", reader),
        show_result ?: throw Util.missingProperty("show", "show", reader),
        issue_date_result ?: throw Util.missingProperty("issueDate", "issue_date", reader),
        created_at_result ?: throw Util.missingProperty("createdAt", "created_at", reader),
        updated_at_result ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        operation_member_result ?: throw Util.missingProperty("operationMember",
            "operation_member", reader),
        receipt_no_result,
        notes_result,
        comment_result,
        campaign_code_result,
        campaign_name_result,
        expire_date_result,
        archived_at_result,
        relationship_identifier_result,
        device_result,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserMileDataSchemaJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All twenty keys are written in constructor order, optional ones included; for a null
    // optional field, the writer's serializeNulls setting decides whether the key appears at all.
    writer.beginObject()
    writer.name("identifier")
    stringAdapter.toJson(writer, value_.identifier)
    writer.name("user_uuid")
    stringAdapter.toJson(writer, value_.userUuid)
    writer.name("rule_code")
    stringAdapter.toJson(writer, value_.ruleCode)
    writer.name("rule_name")
    stringAdapter.toJson(writer, value_.ruleName)
    writer.name("mile")
    intAdapter.toJson(writer, value_.mile)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("show")
    intAdapter.toJson(writer, value_.show)
    writer.name("issue_date")
    stringAdapter.toJson(writer, value_.issueDate)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.name("operation_member")
    stringAdapter.toJson(writer, value_.operationMember)
    writer.name("receipt_no")
    nullableStringAdapter.toJson(writer, value_.receiptNo)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("campaign_code")
    nullableStringAdapter.toJson(writer, value_.campaignCode)
    writer.name("campaign_name")
    nullableStringAdapter.toJson(writer, value_.campaignName)
    writer.name("expire_date")
    nullableStringAdapter.toJson(writer, value_.expireDate)
    writer.name("archived_at")
    nullableStringAdapter.toJson(writer, value_.archivedAt)
    writer.name("relationship_identifier")
    nullableStringAdapter.toJson(writer, value_.relationshipIdentifier)
    writer.name("device")
    deviceTypeAdapter.toJson(writer, value_.device)
    writer.endObject()
  }
}
