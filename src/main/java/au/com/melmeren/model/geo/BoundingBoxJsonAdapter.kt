/*
 * Converts BoundingBox to and from a JSON object with the keys northEast and southWest, using one
 * Point adapter from the given Moshi instance for both corners. Reading accepts the keys in any
 * order, skips unknown keys and leaves a missing corner null.
 */
package au.com.melmeren.model.geo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BoundingBoxJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BoundingBox>() {
  /**
   * selectName returns 0 for northEast, 1 for southWest, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("northEast", "southWest")

  private val pointAdapter: JsonAdapter<Point> = moshi.adapter(Point::class.java, emptySet(),
      "northEast")

  override fun fromJson(reader: JsonReader): BoundingBox {
    var northEast: Point? = null
    var southWest: Point? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> northEast = pointAdapter.fromJson(reader)
        1 -> southWest = pointAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BoundingBox(
        northEast = northEast,
        southWest = southWest
    )
  }

  override fun toJson(writer: JsonWriter, value: BoundingBox?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written every time, even when a corner is null.
    writer.beginObject()
    writer.name("northEast")
    pointAdapter.toJson(writer, value.northEast)
    writer.name("southWest")
    pointAdapter.toJson(writer, value.southWest)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BoundingBox").append(')') }
}
