/*
 * Converts between a JSON object with snake_case keys and FoodMenuPickupItemJson for Moshi.
 * fromJson reads keys in any order and routes each value through a delegate adapter that is
 * fetched once when this adapter is built. Each value waits in a nullable local until the object
 * ends, and only then are required fields enforced and the object built. The mask0 bit field
 * records whether date_label appeared, which decides between the plain constructor and a cached
 * reflective constructor that applies dateLabel's default. toJson writes all ten keys in a fixed
 * order.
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

class FoodMenuPickupItemJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FoodMenuPickupItemJson>() {
  /**
   * The order of keys here fixes the index that selectName returns, so the when branches 0 to 9
   * must follow the same order; adding or reordering a key means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "background_image_url", "start_time", "end_time", "starts_at", "ends_at", "priority",
      "food_menus", "date_label")

  /**
   * One String delegate serves the five non-null string fields. A null read through it is rejected
   * by each caller below, not by the delegate itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * starts_at and ends_at are parsed by whichever LocalDateTime adapter this Moshi instance
   * provides, so the accepted text format is decided there.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "startsAt")

  /**
   * priority is held as a boxed Int while parsing and is unboxed only when the constructor is
   * called.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

  /**
   * Despite its name, a null from this delegate is turned into an error at the food_menus branch,
   * so a JSON null for that key is rejected.
   */
  private val nullableMapOfStringFoodMenuJsonAdapter: JsonAdapter<Map<String, FoodMenuJson>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      FoodMenuJson::class.java), emptySet(), "foodMenus")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dateLabel")

  @Volatile
  private var constructorRef: Constructor<FoodMenuPickupItemJson>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("FoodMenuPickupItemJson").append(')') }

  override fun fromJson(reader: JsonReader): FoodMenuPickupItemJson {
    var id: String? = null
    var title: String? = null
    var backgroundImageUrl: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var startsAt: LocalDateTime? = null
    var endsAt: LocalDateTime? = null
    var priority: Int? = null
    var foodMenus: Map<String, FoodMenuJson>? = null
    var dateLabel: String? = null
    // mask0 starts with every bit set, meaning each defaulted parameter is still absent. Bit 9
    // (value 512) belongs to dateLabel, the tenth parameter and the only one this adapter treats
    // as defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key. A repeated key
      // simply overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required key fails here at once, while an absent key is caught only
          // after the object ends.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          backgroundImageUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("backgroundImageUrl", "background_image_url", reader)
        }
        3 -> {
          startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "start_time", reader)
        }
        4 -> {
          endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
              "end_time", reader)
        }
        5 -> {
          startsAt = localDateTimeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("startsAt", "starts_at", reader)
        }
        6 -> {
          endsAt = localDateTimeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("endsAt", "ends_at", reader)
        }
        7 -> {
          priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
              "priority", reader)
        }
        8 -> {
          foodMenus = nullableMapOfStringFoodMenuJsonAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("foodMenus", "food_menus", reader)
        }
        9 -> {
          // An explicit null is accepted and still clears bit 9. So "date_label": null yields
          // dateLabel = null, whereas an absent key leaves the bit set and the declared default
          // applies.
          dateLabel = nullableStringAdapter.fromJson(reader)
          // Null-value mask
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    // Required-field checks wait until here, so the whole object is consumed before any missing
    // key is reported.
    reader.endObject()
    // Example: with date_label present, mask0 is 0xfffffdff and the plain constructor runs;
    // without it, mask0 stays -1 and the reflective path is taken.
    if (mask0 == 0xfffffdff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FoodMenuPickupItemJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        backgroundImageUrl = backgroundImageUrl ?: throw
            Util.missingProperty("backgroundImageUrl", "background_image_url", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "start_time", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "end_time", reader),
        startsAt = startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
        endsAt = endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        foodMenus = foodMenus ?: throw Util.missingProperty("foodMenus", "food_menus",
            reader),
        dateLabel = dateLabel
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (uses null markers for defaults)
      @Suppress("UNCHECKED_CAST")
      val constructor = this.constructorRef ?:
          FoodMenuPickupItemJson::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              LocalDateTime::class.java, LocalDateTime::class.java, Int::class.javaPrimitiveType,
              Map::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the synthetic constructor's shape. First come the ten properties, then
      // mask0 telling it which parameters to default, then null for the marker parameter. The
      // boxed priority is unboxed by reflection into the int parameter.
      return constructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          backgroundImageUrl ?: throw Util.missingProperty("backgroundImageUrl",
              "background_image_url", reader),
          startTime ?: throw Util.missingProperty("startTime", "start_time", reader),
          endTime ?: throw Util.missingProperty("endTime", "end_time", reader),
          startsAt ?: throw Util.missingProperty("startsAt", "starts_at", reader),
          endsAt ?: throw Util.missingProperty("endsAt", "ends_at", reader),
          priority ?: throw Util.missingProperty("priority", "priority", reader),
          foodMenus ?: throw Util.missingProperty("foodMenus", "food_menus", reader),
          dateLabel,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property under the same snake_case keys that fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value: FoodMenuPickupItemJson?) {
    // A null item is refused rather than written as JSON null; wrapping this adapter with
    // nullSafe() is how a null is allowed.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("background_image_url")
    stringAdapter.toJson(writer, value.backgroundImageUrl)
    writer.name("start_time")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("end_time")
    stringAdapter.toJson(writer, value.endTime)
    writer.name("starts_at")
    localDateTimeAdapter.toJson(writer, value.startsAt)
    writer.name("ends_at")
    localDateTimeAdapter.toJson(writer, value.endsAt)
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    writer.name("food_menus")
    nullableMapOfStringFoodMenuJsonAdapter.toJson(writer, value.foodMenus)
    // date_label is always named, but when dateLabel is null, whether the pair appears in the
    // output depends on the writer's serializeNulls setting.
    writer.name("date_label")
    nullableStringAdapter.toJson(writer, value.dateLabel)
    writer.endObject()
  }
}
