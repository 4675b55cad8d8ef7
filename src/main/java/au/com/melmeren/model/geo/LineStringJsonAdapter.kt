/*
 * Converts LineString to and from a JSON object whose single key, vertices, holds an array of
 * points handled by a List<Point> adapter. Unknown keys are skipped. A null or missing vertices
 * value throws during reading. An empty array passes the adapter but is then rejected by the
 * LineString constructor.
 */
package au.com.melmeren.model.geo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LineStringJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LineString>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vertices")

  private val verticesAdapter: JsonAdapter<List<Point>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Point::class.java), emptySet(),
      "vertices")

  override fun fromJson(reader: JsonReader): LineString {
    var vertices: List<Point>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here immediately, naming the key, before it can reach the
        // missing-property check below.
        0 -> vertices = verticesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("vertices", "vertices", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // vertices can still be null here only if the key never appeared in the object.
    return LineString(
        vertices = vertices ?: throw Util.missingProperty("vertices", "vertices", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LineString?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vertices")
    verticesAdapter.toJson(writer, value.vertices)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LineString").append(')') }
}
