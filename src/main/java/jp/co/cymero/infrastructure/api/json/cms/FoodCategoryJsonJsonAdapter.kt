/*
 * Reads and writes FoodCategoryJson as a JSON object with the keys id, name, image_url and
 * sort_number. Each value goes through a String or Int adapter taken once from the Moshi passed
 * in. fromJson collects values into locals in whatever order the keys arrive. It builds the object
 * only after the closing brace, so any key that never appeared is found at the end. toJson writes
 * all four keys in one fixed order.
 */
package jp.co.cymero.infrastructure.api.json.cms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FoodCategoryJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FoodCategoryJson>() {
  /**
   * The position of each key here is the index that selectName returns, and the branches in
   * fromJson depend on it, so reordering keys means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "image_url",
      "sort_number")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sortNumber")

  public override fun fromJson(reader: JsonReader): FoodCategoryJson {
    var id: String? = null
    var name: String? = null
    var imageUrl: String? = null
    var sortNumber: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails at once, naming the property and the JSON key. A
        // key that appears twice keeps its later value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "image_url", reader)
        3 -> sortNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNumber",
            "sort_number", reader)
        -1 -> {
          // An unknown key gives -1, and its name and whole value, however nested, are skipped, so
          // extra fields in the input do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked here, in parameter order, so the first missing key in that order is the
    // one reported.
    return FoodCategoryJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
        sortNumber = sortNumber ?: throw Util.missingProperty("sortNumber", "sort_number", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FoodCategoryJson?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("sort_number")
    intAdapter.toJson(writer, value_.sortNumber)
    writer.endObject()
  }

  /**
   * The capacity 38 is exactly the length of the text built, 21 characters for the prefix, 16 for
   * the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FoodCategoryJson").append(')') }
}
