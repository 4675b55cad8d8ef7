/*
 * Converts between JSON objects and StageDataSchemaJson using Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed name table and decodes the value with a shared adapter
 * for its type. It keeps each value in a local nullable variable and builds the object only after
 * the closing brace. A bit mask records whether the base key appeared: if it did, the constructor
 * is called directly; if not, a defaults constructor is found by reflection and cached in a
 * volatile field shared across calls. toJson writes all nine keys back in table order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/** GeneratedJsonAdapter for [StageDataSchemaJson] */
class StageDataSchemaJsonJsonAdapter(moshi: Moshi) : JsonAdapter<StageDataSchemaJson>() {
    /**
     * selectName returns a name's position in this table, and the when branches in fromJson are
     * numbered to match, so inserting a name here shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name", "description", "lower", "created_at", "updated_at", "operation_member", "base")

    /**
     * One Int adapter is shared by id and lower, and the String adapter below is shared by the six
     * text properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * This is the only adapter whose result may be null, since base is the one property that
     * accepts JSON null without an error.
     */
    private val nullableStageBaseDataSchemaJsonAdapter: JsonAdapter<StageBaseDataSchemaJson?> = moshi.adapter(StageBaseDataSchemaJson::class.java, emptySet(), "base")

    /**
     * Produces GeneratedJsonAdapter(StageDataSchemaJson); 47 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("StageDataSchemaJson").append(')')
    }

    /**
     * Each local starts null, so after the loop a null means the key never appeared, and a
     * repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): StageDataSchemaJson {
        var id: Int? = null
        var code: String? = null
        var name: String? = null
        var description: String? = null
        var lower: Int? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var operationMember: String? = null
        var base: StageBaseDataSchemaJson? = null
        // -1 sets every bit; bit 8 (0x100) stands for base and stays set until a base key is read,
        // which tells the defaults constructor to substitute base's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-nullable property fails at once with
                    // unexpectedNull, naming both the Kotlin property and the JSON key.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }
                4 -> {
                    lower = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lower", "lower", reader)
                }
                5 -> {
                    createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                }
                6 -> {
                    updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                }
                7 -> {
                    operationMember = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operationMember", "operation_member", reader)
                }
                // A JSON null here still clears the bit, so base becomes null rather than its
                // default; only an absent key keeps the default.
                8 -> {
                    // Nullable type Adapter, consume regardless of value.
                    base = nullableStageBaseDataSchemaJsonAdapter.fromJson(reader)
                    // Unset Mask.
                    mask0 = mask0 and 0x0000100.inv()
                }
            }
        }
        reader.endObject()
        // Example: with base present, mask0 is 0xFFFFFFFF with bit 8 cleared, so it equals the
        // constant and the direct call runs; without base, mask0 stays 0xFFFFFFFF and the
        // reflective path runs. A missing required value throws missingProperty only after the
        // whole object has been consumed.
        return if (mask0 == 0x00000100.inv()/* = 0xFFFFFEFF */) {
            // All parameters with defaults are set, invoke the constructor directly.
            StageDataSchemaJson(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                lower = lower ?: throw Util.missingProperty("lower", "lower", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
                operationMember = operationMember ?: throw Util.missingProperty("operationMember", "operation_member", reader),
                base = base,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<StageDataSchemaJson> = this.constructorRef
                ?: StageDataSchemaJson::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    StageBaseDataSchemaJson::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    // Stored so later decodes without base skip the lookup; concurrent first calls
                    // may each perform it, and the last write is kept.
                    constructorRef = it
                }
            // Arguments must follow the parameter list above: the nine properties, then mask0
            // selecting which defaults to apply, then null for the marker parameter.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                code ?: throw Util.missingProperty("code", "code", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                lower ?: throw Util.missingProperty("lower", "lower", reader),
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
                operationMember ?: throw Util.missingProperty("operationMember", "operation_member", reader),
                base,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * A null top-level value is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StageDataSchemaJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written under their JSON names, such as created_at, in the same order as the
        // options table.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("lower")
        intAdapter.toJson(writer, value_.lower)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("operation_member")
        stringAdapter.toJson(writer, value_.operationMember)
        writer.name("base")
        // base goes through the nullable adapter, so a null base is passed to the writer's null
        // handling instead of failing.
        nullableStageBaseDataSchemaJsonAdapter.toJson(writer, value_.base)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<StageDataSchemaJson>? = null
}
