/*
 * Reads and writes CouponJson as a JSON object of 25 keys. Each value goes through an adapter
 * taken once from the Moshi passed in, so the coupon enums, LocalDateTime and the lists use
 * whatever adapters that Moshi holds. fromJson gathers values into locals and records in mask0
 * which of the eight optional keys appeared. After the object closes, it calls CouponJson's Kotlin
 * defaults constructor by reflection, looked up once and kept in constructorRef. toJson writes
 * every property in the order of the options list.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import coupon.CouponType
import coupon.Stage
import coupon.StampKind
import java.lang.reflect.Constructor
import java.time.LocalDateTime

public class CouponJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CouponJson>() {
  /**
   * The position of each key here is both its branch number in fromJson and, for the optional keys
   * at 13 and 18 to 24, its bit in mask0, so inserting or reordering keys means moving both to
   * match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "coupon_category_ids",
      "type", "number", "stamp_kind", "title", "notice", "starts_at", "ends_at", "regular_price",
      "coupon_price", "sort_number", "is_app_only", "is_colonel_member_only", "is_one_time_use",
      "is_sbg_coupon", "main_image_url", "terms_of_use", "count", "tags", "start_time", "end_time",
      "stage", "prefectures", "shops")

  /**
   * One String adapter serves every required text key. The third argument only names the property
   * if Moshi has to report that no adapter exists.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * This list type is the same one requested for nullableListOfStringAdapter. This one feeds the
   * required key, and its null result is turned into an error by fromJson itself.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "couponCategoryIds")

  private val couponTypeAdapter: JsonAdapter<CouponType> = moshi.adapter(CouponType::class.java,
      emptySet(), "type")

  private val stampKindAdapter: JsonAdapter<StampKind> = moshi.adapter(StampKind::class.java,
      emptySet(), "stampKind")

  /**
   * LocalDateTime has no built-in Moshi adapter, so building this adapter fails unless the Moshi
   * passed in holds one for it.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "startsAt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sortNumber")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isAppOnly")

  /**
   * Boolean's object type is asked for so that a JSON null can come back as null; the primitive
   * adapter fails on null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isColonelMemberOnly")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startTime")

  private val nullableStageAdapter: JsonAdapter<Stage?> = moshi.adapter(Stage::class.java,
      emptySet(), "stage")

  @Volatile
  private var constructorRef: Constructor<CouponJson>? = null

  public override fun fromJson(reader: JsonReader): CouponJson {
    var id: String? = null
    var couponCategoryIds: List<String>? = null
    var type: CouponType? = null
    var number: String? = null
    var stampKind: StampKind? = null
    var title: String? = null
    var notice: String? = null
    var startsAt: LocalDateTime? = null
    var endsAt: LocalDateTime? = null
    var regularPrice: String? = null
    var couponPrice: String? = null
    var sortNumber: Int? = null
    var isAppOnly: Boolean? = null
    var isColonelMemberOnly: Boolean? = null
    var isOneTimeUse: Boolean? = null
    var isSbgCoupon: Boolean? = null
    var mainImageUrl: String? = null
    var termsOfUse: String? = null
    var count: Int? = null
    var tags: List<String>? = null
    var startTime: String? = null
    var endTime: String? = null
    var stage: Stage? = null
    var prefectures: List<String>? = null
    var shops: List<String>? = null
    // A set bit marks a defaulted parameter that was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key holding JSON null fails here, before the rest of the object is read. A
        // repeated key keeps its later value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> couponCategoryIds = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("couponCategoryIds", "coupon_category_ids", reader)
        2 -> type = couponTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        4 -> stampKind = stampKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stampKind",
            "stamp_kind", reader)
        5 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        6 -> notice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notice",
            "notice", reader)
        7 -> startsAt = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startsAt",
            "starts_at", reader)
        8 -> endsAt = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endsAt",
            "ends_at", reader)
        9 -> regularPrice = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("regularPrice", "regular_price", reader)
        10 -> couponPrice = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("couponPrice", "coupon_price", reader)
        11 -> sortNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNumber",
            "sort_number", reader)
        12 -> isAppOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAppOnly",
            "is_app_only", reader)
        13 -> {
          // An explicit JSON null is accepted and still clears bit 13, so the property becomes
          // null instead of taking its default.
          isColonelMemberOnly = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> isOneTimeUse = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isOneTimeUse", "is_one_time_use", reader)
        15 -> isSbgCoupon = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSbgCoupon", "is_sbg_coupon", reader)
        16 -> mainImageUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mainImageUrl", "main_image_url", reader)
        17 -> termsOfUse = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("termsOfUse", "terms_of_use", reader)
        18 -> {
          // As with bit 13, a present null clears bit 18, and a present null differs from an
          // absent key.
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          startTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          endTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          stage = nullableStageAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          prefectures = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          shops = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        -1 -> {
          // An unknown key gives -1, and its name and whole value are skipped, so extra fields in
          // the input do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required keys are checked for presence only after this point, in parameter order, so the
    // first missing one in that order is the one reported.
    reader.endObject()
    // The lookup lists the 25 parameter types, then an int for the mask, then the marker class.
    // Primitive and boxed classes must match the Kotlin types exactly, for example Int for
    // sortNumber and Int? for count, or getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<CouponJson> = constructorRef ?:
        CouponJson::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        CouponType::class.java, String::class.java, StampKind::class.java, String::class.java,
        String::class.java, LocalDateTime::class.java, LocalDateTime::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
        String::class.java, Int::class.javaObjectType, List::class.java, String::class.java,
        String::class.java, Stage::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the constructor so that later reads skip the reflective lookup.
        this.constructorRef = it }
    // The defaults constructor takes every parameter, then the mask and a null marker.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        couponCategoryIds ?: throw Util.missingProperty("couponCategoryIds",
            "coupon_category_ids", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        number ?: throw Util.missingProperty("number", "number", reader),
        stampKind ?: throw Util.missingProperty("stampKind", "stamp_kind", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        notice ?: throw Util.missingProperty("notice", "notice", reader),
        startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
        endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
        regularPrice ?: throw Util.missingProperty("regularPrice", "regular_price", reader),
        couponPrice ?: throw Util.missingProperty("couponPrice", "coupon_price", reader),
        sortNumber ?: throw Util.missingProperty("sortNumber", "sort_number", reader),
        isAppOnly ?: throw Util.missingProperty("isAppOnly", "is_app_only", reader),
        isColonelMemberOnly,
        isOneTimeUse ?: throw Util.missingProperty("isOneTimeUse", "is_one_time_use", reader),
        isSbgCoupon ?: throw Util.missingProperty("isSbgCoupon", "is_sbg_coupon", reader),
        mainImageUrl ?: throw Util.missingProperty("mainImageUrl", "main_image_url", reader),
        termsOfUse ?: throw Util.missingProperty("termsOfUse", "terms_of_use", reader),
        count,
        tags,
        startTime,
        endTime,
        stage,
        prefectures,
        shops,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Key order here follows the options list, whatever order the keys were read in. Each optional
   * property goes through a nullable adapter, which accepts a null value.
   */
  public override fun toJson(writer: JsonWriter, value_: CouponJson?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("coupon_category_ids")
    listOfStringAdapter.toJson(writer, value_.couponCategoryIds)
    writer.name("type")
    couponTypeAdapter.toJson(writer, value_.type)
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("stamp_kind")
    stampKindAdapter.toJson(writer, value_.stampKind)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("notice")
    stringAdapter.toJson(writer, value_.notice)
    writer.name("starts_at")
    localDateTimeAdapter.toJson(writer, value_.startsAt)
    writer.name("ends_at")
    localDateTimeAdapter.toJson(writer, value_.endsAt)
    writer.name("regular_price")
    stringAdapter.toJson(writer, value_.regularPrice)
    writer.name("coupon_price")
    stringAdapter.toJson(writer, value_.couponPrice)
    writer.name("sort_number")
    intAdapter.toJson(writer, value_.sortNumber)
    writer.name("is_app_only")
    booleanAdapter.toJson(writer, value_.isAppOnly)
    writer.name("is_colonel_member_only")
    // The nullable adapters take a null property; the required adapters such as booleanAdapter
    // receive non-null Kotlin values.
    nullableBooleanAdapter.toJson(writer, value_.isColonelMemberOnly)
    writer.name("is_one_time_use")
    booleanAdapter.toJson(writer, value_.isOneTimeUse)
    writer.name("is_sbg_coupon")
    booleanAdapter.toJson(writer, value_.isSbgCoupon)
    writer.name("main_image_url")
    stringAdapter.toJson(writer, value_.mainImageUrl)
    writer.name("terms_of_use")
    stringAdapter.toJson(writer, value_.termsOfUse)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("start_time")
    nullableStringAdapter.toJson(writer, value_.startTime)
    writer.name("end_time")
    nullableStringAdapter.toJson(writer, value_.endTime)
    writer.name("stage")
    nullableStageAdapter.toJson(writer, value_.stage)
    writer.name("prefectures")
    nullableListOfStringAdapter.toJson(writer, value_.prefectures)
    writer.name("shops")
    nullableListOfStringAdapter.toJson(writer, value_.shops)
    writer.endObject()
  }

  /**
   * The capacity 32 is exactly the length of the text built, 21 characters for the prefix, 10 for
   * the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CouponJson").append(')') }
}
