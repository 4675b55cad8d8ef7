/*
 * Converts between MileageJson and a JSON object with thirteen snake_case keys, as a Moshi
 * JsonAdapter. fromJson walks the object's keys through a fixed Options table. It reads eleven
 * required values with the String and Int adapters and two optional stage values with a nullable
 * adapter, then builds the result. A bitmask records which of the two optional keys appeared. When
 * both did, it calls the constructor directly; otherwise it calls Kotlin's synthetic
 * default-argument constructor through reflection, cached in constructorRef. toJson writes all
 * thirteen keys back in the same fixed order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MileageJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MileageJson>() {
    /**
     * Key order here defines the indexes selectName returns, uuid being 0 and next_stage 12,
     * matching the when branches in fromJson, so inserting or reordering a name shifts every
     * branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid", "relationship_user", "membership_id", "total_mile",
        "current_mile", "starts_at", "ends_at", "status", "created_at",
        "updated_at", "operation_member", "stage", "next_stage",
    )

    /**
     * Shared by all eight String properties, not only uuid; fromJson turns a null result into an
     * unexpectedNull error.
     */
    private val uuidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    /**
     * Serves the three Int properties total_mile, current_mile and status.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalMile")
    /**
     * Typed as nullable and shared by stage and next_stage; fromJson stores whatever it returns,
     * null included, without a check.
     */
    private val stageAdapter: JsonAdapter<StageDataSchemaJson?> =
        moshi.adapter(StageDataSchemaJson::class.java, emptySet(), "stage")

    @Volatile
    private var constructorRef: Constructor<MileageJson>? = null

    /**
     * Fails with unexpectedNull when a required key holds JSON null and with missingProperty when
     * a required key never appears; unknown keys are skipped, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): MileageJson {
        reader.beginObject()
        // -1 sets every bit, and a set bit tells the synthetic constructor to use that parameter's
        // default; only bits 11 (stage) and 12 (next_stage) are ever cleared here.
        var mask = -1
        var uuid: String? = null
        var relationshipUser: String? = null
        var membershipId: String? = null
        var totalMile: Int? = null
        var currentMile: Int? = null
        var startsAt: String? = null
        var endsAt: String? = null
        var status: Int? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var operationMember: String? = null
        var stage: StageDataSchemaJson? = null
        var nextStage: StageDataSchemaJson? = null
        while (reader.hasNext()) {
            // selectName returns the index in options, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Drops both the unknown key and its whole value, nested objects included, so
                    // parsing resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required String fails at once instead of waiting for the
                    // absence checks after the loop.
                    val uuidResult = uuidAdapter.fromJson(reader)
                    if (uuidResult == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                    uuid = uuidResult
                }
                1 -> {
                    val result = uuidAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("relationshipUser", "relationship_user", reader)
                    }
                    relationshipUser = result
                }
                2 -> {
                    val result = uuidAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("membershipId", "membership_id", reader)
                    }
                    membershipId = result
                }
                3 -> {
                    val result = intAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("totalMile", "total_mile", reader)
                    }
                    totalMile = result
                }
                4 -> {
                    val result = intAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("currentMile", "current_mile", reader)
                    }
                    currentMile = result
                }
                5 -> {
                    val result = uuidAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("startsAt", "starts_at", reader)
                    }
                    startsAt = result
                }
                6 -> {
                    val result = uuidAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("endsAt", "ends_at", reader)
                    }
                    endsAt = result
                }
                7 -> {
                    val result = intAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    status = result
                }
                8 -> {
                    val result = uuidAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("createdAt", "created_at", reader)
                    }
                    createdAt = result
                }
                9 -> {
                    val result = uuidAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                    }
                    updatedAt = result
                }
                10 -> {
                    val result = uuidAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("operationMember", "operation_member", reader)
                    }
                    operationMember = result
                }
                11 -> {
                    // Clearing bit 11 (2048) marks stage as supplied; an explicit JSON null clears
                    // it too, so the constructor gets null rather than the parameter's default.
                    stage = stageAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    nextStage = stageAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
            }
        }
        reader.endObject()
        // -6145 is -1 with bits 11 and 12 cleared (-1 - 2048 - 4096), so both stage and next_stage
        // were present and no default is needed. Example: stage without next_stage leaves -2049
        // and goes to the reflective branch.
        if (mask == -6145) {
            // These checks run only after the whole object is consumed, in parameter order, so the
            // first absent key in that order is the one reported.
            if (uuid == null) {
                throw Util.missingProperty("uuid", "uuid", reader)
            }
            if (relationshipUser == null) {
                throw Util.missingProperty("relationshipUser", "relationship_user", reader)
            }
            if (membershipId == null) {
                throw Util.missingProperty("membershipId", "membership_id", reader)
            }
            if (totalMile == null) {
                throw Util.missingProperty("totalMile", "total_mile", reader)
            }
            if (currentMile == null) {
                throw Util.missingProperty("currentMile", "current_mile", reader)
            }
            if (startsAt == null) {
                throw Util.missingProperty("startsAt", "starts_at", reader)
            }
            if (endsAt == null) {
                throw Util.missingProperty("endsAt", "ends_at", reader)
            }
            if (status == null) {
                throw Util.missingProperty("status", "status", reader)
            }
            if (createdAt == null) {
                throw Util.missingProperty("createdAt", "created_at", reader)
            }
            if (updatedAt == null) {
                throw Util.missingProperty("updatedAt", "updated_at", reader)
            }
            if (operationMember == null) {
                throw Util.missingProperty("operationMember", "operation_member", reader)
            }
            return MileageJson(
                uuid = uuid,
                relationshipUser = relationshipUser,
                membershipId = membershipId,
                totalMile = totalMile,
                currentMile = currentMile,
                startsAt = startsAt,
                endsAt = endsAt,
                status = status,
                createdAt = createdAt,
                updatedAt = updatedAt,
                operationMember = operationMember,
                stage = stage,
                nextStage = nextStage,
            )
        } else {
            // The parameter list mirrors Kotlin's synthetic default-argument constructor: the
            // thirteen properties, an Int bitmask and DefaultConstructorMarker. Any change to
            // MileageJson's properties or their types must be copied here, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<MileageJson> =
                this.constructorRef
                    ?: MileageJson::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        StageDataSchemaJson::class.java,
                        StageDataSchemaJson::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The trailing mask tells the constructor which parameters to replace with defaults,
            // and null fills the marker slot; required values still get missingProperty checks
            // inline.
            val result = localConstructor.newInstance(
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                relationshipUser ?: throw Util.missingProperty("relationshipUser", "relationship_user", reader),
                membershipId ?: throw Util.missingProperty("membershipId", "membership_id", reader),
                totalMile ?: throw Util.missingProperty("totalMile", "total_mile", reader),
                currentMile ?: throw Util.missingProperty("currentMile", "current_mile", reader),
                startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
                endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
                operationMember ?: throw Util.missingProperty("operationMember", "operation_member", reader),
                stage,
                nextStage,
                mask,
                null,
            )
            return result
        }
    }

    /**
     * Writes every key, stage and next_stage included, in options order; a null MileageJson is
     * refused, so callers writing nullable values must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: MileageJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        uuidAdapter.toJson(writer, value.uuid)
        writer.name("relationship_user")
        uuidAdapter.toJson(writer, value.relationshipUser)
        writer.name("membership_id")
        uuidAdapter.toJson(writer, value.membershipId)
        writer.name("total_mile")
        intAdapter.toJson(writer, value.totalMile)
        writer.name("current_mile")
        intAdapter.toJson(writer, value.currentMile)
        writer.name("starts_at")
        uuidAdapter.toJson(writer, value.startsAt)
        writer.name("ends_at")
        uuidAdapter.toJson(writer, value.endsAt)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("created_at")
        uuidAdapter.toJson(writer, value.createdAt)
        writer.name("updated_at")
        uuidAdapter.toJson(writer, value.updatedAt)
        writer.name("operation_member")
        uuidAdapter.toJson(writer, value.operationMember)
        writer.name("stage")
        stageAdapter.toJson(writer, value.stage)
        writer.name("next_stage")
        stageAdapter.toJson(writer, value.nextStage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MileageJson)"
}
