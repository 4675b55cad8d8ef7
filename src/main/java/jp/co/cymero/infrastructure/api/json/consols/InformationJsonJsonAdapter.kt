/*
 * Converts InformationJson to and from JSON objects with Moshi. The constructor fetches one
 * delegate adapter per value type from the given Moshi, and the string, boolean, date-time and
 * string-list adapters each serve several properties. fromJson reads keys in any order into local
 * nullable variables and records in a bitmask which of the three optional keys appeared. It then
 * calls either the plain constructor or a cached reflective constructor that fills in defaults.
 * toJson writes all fourteen keys in declaration order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import model.ClickAction
import model.Stage
import model.Target
import model.TargetUser

import java.lang.reflect.Constructor
import java.time.LocalDateTime

public class InformationJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InformationJson>() {
  /**
   * The order of names here fixes the indices that selectName returns and that the when branches
   * in fromJson match on, so inserting or reordering a name shifts every branch after it.
   */
  private val options: Options = Options.of("id", "title", "click_action", "target_user", "url",
      "target", "starts_at", "ends_at", "sso", "is_emergency", "colonel_member_status", "stages",
      "prefectures", "shops")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val clickActionAdapter: JsonAdapter<ClickAction> =
      moshi.adapter(ClickAction::class.java, emptySet(), "clickAction")

  private val targetUserAdapter: JsonAdapter<TargetUser> =
      moshi.adapter(TargetUser::class.java, emptySet(), "targetUser")

  private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(),
      "target")

  /**
   * Moshi has no built-in adapter for java.time types, so the Moshi passed in must have a
   * LocalDateTime adapter registered or this lookup fails when the adapter is built; both
   * starts_at and ends_at use it.
   */
  private val dateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "startsAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "sso")

  private val stagesAdapter: JsonAdapter<Stage> = moshi.adapter(Stage::class.java, emptySet(),
      "stages")

  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "prefectures")

  /**
   * Caches the reflective default-arguments constructor after its first lookup; volatile so a
   * reference stored by one thread is seen by others, while two threads racing only repeat the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<InformationJson>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("InformationJson").append(')') }

  override fun fromJson(reader: JsonReader): InformationJson {
    var id: String? = null
    var title: String? = null
    var clickAction: ClickAction? = null
    var targetUser: TargetUser? = null
    var url: String? = null
    var target: Target? = null
    var startsAt: LocalDateTime? = null
    var endsAt: LocalDateTime? = null
    var sso: Boolean? = null
    var isEmergency: Boolean? = null
    var colonelMemberStatus: String? = null
    var stages: Stage? = null
    var prefectures: List<String>? = null
    var shops: List<String>? = null
    // All 32 bits start set; bits 11, 12 and 13, matching the parameter positions of stages,
    // prefectures and shops, are cleared when their keys are read, and a bit still set afterwards
    // means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys fail at once on an explicit JSON null through unexpectedNull; a repeated
        // key simply overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> clickAction = clickActionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("clickAction", "click_action", reader)
        3 -> targetUser = targetUserAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("targetUser", "target_user", reader)
        4 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        5 -> target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target",
            reader)
        6 -> startsAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startsAt",
            "starts_at", reader)
        7 -> endsAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endsAt",
            "ends_at", reader)
        8 -> sso = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sso", "sso",
            reader)
        9 -> isEmergency = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmergency",
            "is_emergency", reader)
        10 -> colonelMemberStatus = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("colonelMemberStatus", "colonel_member_status", reader)
        // Optional keys accept null and still clear their bit, so an explicit null is passed
        // through as null rather than replaced by the default, which is also null here.
        11 -> {
          stages = stagesAdapter.fromJson(reader)
          // 0xfffff7ff clears bit 11 (0x800); the next two masks clear 0x1000 and 0x2000 for bits
          // 12 and 13.
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          prefectures = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          shops = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc7ff is -1 with 0x3800 cleared, so it matches only when stages, prefectures and shops
    // were all present and the ordinary constructor suffices. A required key that never appeared
    // throws missingProperty here, after the whole object has been consumed.
    if (mask0 == 0xffffc7ff.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return InformationJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        clickAction = clickAction ?: throw Util.missingProperty("clickAction", "click_action",
            reader),
        targetUser = targetUser ?: throw Util.missingProperty("targetUser", "target_user", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        target = target ?: throw Util.missingProperty("target", "target", reader),
        startsAt = startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
        endsAt = endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
        sso = sso ?: throw Util.missingProperty("sso", "sso", reader),
        isEmergency = isEmergency ?: throw Util.missingProperty("isEmergency", "is_emergency",
            reader),
        colonelMemberStatus = colonelMemberStatus ?: throw
            Util.missingProperty("colonelMemberStatus", "colonel_member_status", reader),
        stages = stages,
        prefectures = prefectures,
        shops = shops
      )
    } else {
      // Otherwise Kotlin's constructor for default arguments is looked up by its exact parameter
      // list: the real parameters, then an Int mask and the marker type, with Boolean given as the
      // primitive type to match the non-null parameters. For example, input whose only optional
      // key is stages leaves mask0 at 0xfffff7ff, so bits 12 and 13 are still set and prefectures
      // and shops take their null defaults; bits for parameters without defaults are ignored.
      @Suppress("UNCHECKED_CAST") val localConstructor:
          Constructor<InformationJson> = constructorRef ?:
          InformationJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            ClickAction::class.java, TargetUser::class.java, String::class.java, Target::class.java,
            LocalDateTime::class.java, LocalDateTime::class.java, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, String::class.java, Stage::class.java, List::class.java,
            List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      // The mask fills the Int slot and null fills the marker slot; required values are still
      // checked for absence before the reflective call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          clickAction ?: throw Util.missingProperty("clickAction", "click_action", reader),
          targetUser ?: throw Util.missingProperty("targetUser", "target_user", reader),
          url ?: throw Util.missingProperty("url", "url", reader),
          target ?: throw Util.missingProperty("target", "target", reader),
          startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
          endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
          sso ?: throw Util.missingProperty("sso", "sso", reader),
          isEmergency ?: throw Util.missingProperty("isEmergency", "is_emergency", reader),
          colonelMemberStatus ?: throw Util.missingProperty("colonelMemberStatus",
              "colonel_member_status", reader),
          stages,
          prefectures,
          shops,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every key, the three nullable ones included, in the same order as the options list; a
   * null InformationJson is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: InformationJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("click_action")
    clickActionAdapter.toJson(writer, value.clickAction)
    writer.name("target_user")
    targetUserAdapter.toJson(writer, value.targetUser)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("target")
    targetAdapter.toJson(writer, value.target)
    writer.name("starts_at")
    dateTimeAdapter.toJson(writer, value.startsAt)
    writer.name("ends_at")
    dateTimeAdapter.toJson(writer, value.endsAt)
    writer.name("sso")
    booleanAdapter.toJson(writer, value.sso)
    writer.name("is_emergency")
    booleanAdapter.toJson(writer, value.isEmergency)
    writer.name("colonel_member_status")
    stringAdapter.toJson(writer, value.colonelMemberStatus)
    writer.name("stages")
    stagesAdapter.toJson(writer, value.stages)
    writer.name("prefectures")
    stringListAdapter.toJson(writer, value.prefectures)
    writer.name("shops")
    stringListAdapter.toJson(writer, value.shops)
    writer.endObject()
  }
}
