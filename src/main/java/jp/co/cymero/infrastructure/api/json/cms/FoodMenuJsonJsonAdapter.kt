/*
 * Converts FoodMenuJson to and from a JSON object with ten keys. Moshi supplies one adapter per
 * value type, shared by every property of that type. fromJson reads keys in any order into local
 * variables and then builds the object. A bitmask records whether subtitle appeared, which decides
 * between the primary constructor and a reflective call to the default-argument constructor,
 * cached after first use.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

public class FoodMenuJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FoodMenuJson>() {
  /**
   * The position of each name is the index selectName returns, so the when branches below must
   * keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "price", "url",
      "starts_at", "ends_at", "sort_number", "image_url", "category_ids", "subtitle")

  /**
   * This one adapter serves id, title, price, url and image_url; the field name passed in is used
   * in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "startsAt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sortNumber")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "categoryIds")

  /**
   * Same String type as stringAdapter but typed nullable, so a JSON null subtitle is kept as null
   * instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subtitle")

  @Volatile
  private var constructorRef: Constructor<FoodMenuJson>? = null

  public override fun fromJson(reader: JsonReader): FoodMenuJson {
    var id: String? = null
    var title: String? = null
    var price: String? = null
    var url: String? = null
    var startsAt: LocalDateTime? = null
    var endsAt: LocalDateTime? = null
    var sortNumber: Int? = null
    var imageUrl: String? = null
    var categoryIds: List<String>? = null
    var subtitle: String? = null
    // Starts with all bits set. Bit 9 stands for subtitle, the tenth parameter, and a set bit
    // means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys that are present but null fail here at once; keys that never appear are
        // caught after the object ends.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        4 -> startsAt = localDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startsAt", "starts_at", reader)
        5 -> endsAt = localDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("endsAt", "ends_at", reader)
        6 -> sortNumber = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sortNumber", "sort_number", reader)
        7 -> imageUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imageUrl", "image_url", reader)
        8 -> categoryIds = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("categoryIds", "category_ids", reader)
        // Reaching this branch clears bit 9 even when the value read is null, so an explicit null
        // subtitle counts as provided.
        9 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          // $mask is inverted so we use and inv() and not or()
          mask0 = mask0 and (1 shl 9).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with subtitle present, mask0 is -1 and not 512, which is -513 and equals (1 shl
    // 9).inv(), so the primary constructor runs. With subtitle absent, mask0 stays -1 and the else
    // branch runs.
    if (mask0 == (1 shl 9).inv()) {
      return FoodMenuJson(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          price = price ?: throw Util.missingProperty("price", "price", reader),
          url = url ?: throw Util.missingProperty("url", "url", reader),
          startsAt = startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
          endsAt = endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
          sortNumber = sortNumber ?: throw Util.missingProperty("sortNumber", "sort_number", reader),
          imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
          categoryIds = categoryIds ?: throw Util.missingProperty("categoryIds", "category_ids",
              reader),
          subtitle = subtitle
      )
    } else {
      // The lookup lists the ten property types, then an int for the mask and the marker type,
      // which is the parameter list Kotlin gives the constructor that fills in default arguments.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FoodMenuJson> = this.constructorRef ?:
          FoodMenuJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, LocalDateTime::class.java, LocalDateTime::class.java,
          Int::class.javaPrimitiveType, String::class.java, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // With bit 9 still set, subtitle gets its declared default of null, and the trailing null
      // fills the marker slot.
      val `value` = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          price ?: throw Util.missingProperty("price", "price", reader),
          url ?: throw Util.missingProperty("url", "url", reader),
          startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
          endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
          sortNumber ?: throw Util.missingProperty("sortNumber", "sort_number", reader),
          imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
          categoryIds ?: throw Util.missingProperty("categoryIds", "category_ids", reader),
          subtitle,
          mask0,
          null
      )
      return value
    }
  }

  /**
   * No mask is used when writing: writer.name is called for all ten keys in a fixed order. A null
   * subtitle is passed to the nullable adapter rather than skipped, so how null is written depends
   * on the writer's settings.
   */
  public override fun toJson(writer: JsonWriter, value_: FoodMenuJson?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("price")
    stringAdapter.toJson(writer, value_.price)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("starts_at")
    localDateTimeAdapter.toJson(writer, value_.startsAt)
    writer.name("ends_at")
    localDateTimeAdapter.toJson(writer, value_.endsAt)
    writer.name("sort_number")
    intAdapter.toJson(writer, value_.sortNumber)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("category_ids")
    listOfStringAdapter.toJson(writer, value_.categoryIds)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.endObject()
  }

  /**
   * The capacity 34 matches the label's length: 21 characters of prefix, 12 of type name and the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FoodMenuJson").append(')') }
}
