/*
 * Reads and writes StageBaseDataSchemaJson for Moshi, where all seven keys are required and none
 * may be null. fromJson fills nullable locals as keys arrive, in any order, and checks each one
 * after the object closes. toJson writes the keys in a fixed order. One int adapter, and one
 * string adapter shared by the six string fields, are taken from the Moshi instance at
 * construction.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StageBaseDataSchemaJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StageBaseDataSchemaJson>() {
  /**
   * The positions here are the indices selectName returns, so they must stay in step with the when
   * branches below: 0 is id and 6 is operation_member.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "target_at",
      "description", "created_at", "updated_at", "operation_member")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("StageBaseDataSchemaJson").append(')')
  }

  override fun fromJson(reader: JsonReader): StageBaseDataSchemaJson {
    var id: Int? = null
    var code: String? = null
    var targetAt: String? = null
    var description: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var operationMember: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key given as JSON null throws unexpectedNull, naming both the Kotlin property and the
        // JSON key. For example, "target_at": null reports targetAt and target_at. A repeated key
        // overwrites the earlier value.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        2 -> targetAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetAt",
            "target_at", reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        4 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        5 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updated_at", reader)
        6 -> operationMember = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "operationMember", "operation_member", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence can only be detected here. A payload lacking operation_member fails with
    // missingProperty even if the other six keys were read.
    return StageBaseDataSchemaJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        targetAt = targetAt ?: throw Util.missingProperty("targetAt", "target_at", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        operationMember = operationMember ?: throw Util.missingProperty("operationMember",
            "operation_member", reader)
    )
  }

  /**
   * A null value is refused rather than written as JSON null. Callers with nullable values need
   * the nullSafe wrapper that the message names.
   */
  override fun toJson(writer: JsonWriter, value: StageBaseDataSchemaJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("target_at")
    stringAdapter.toJson(writer, value.targetAt)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("created_at")
    stringAdapter.toJson(writer, value.createdAt)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value.updatedAt)
    writer.name("operation_member")
    stringAdapter.toJson(writer, value.operationMember)
    writer.endObject()
  }
}
