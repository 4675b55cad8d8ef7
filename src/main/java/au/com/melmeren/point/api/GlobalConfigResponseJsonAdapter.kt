/*
 * Converts GlobalConfigResponse to and from JSON with Moshi: fromJson matches each name against a
 * fixed option list, fills three nullable locals, and builds the response once the object closes,
 * while toJson writes the three fields in a fixed order. One String adapter serves all three
 * fields, and a null or missing value aborts the read with an exception.
 */
package au.com.melmeren.point.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlobalConfigResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlobalConfigResponse>() {
  /**
   * The indices follow this order, so selectName returns 0 for pointApiUrl, 1 for notificationUrl
   * and 2 for sdkConfigUrl; reordering these names means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pointApiUrl", "notificationUrl",
      "sdkConfigUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "pointApiUrl")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GlobalConfigResponse").append(')') }

  override fun fromJson(reader: JsonReader): GlobalConfigResponse {
    var pointApiUrl: String? = null
    var notificationUrl: String? = null
    var sdkConfigUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that appears twice is assigned twice, so its last value wins.
      when (reader.selectName(options)) {
        0 -> pointApiUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointApiUrl",
            "pointApiUrl", reader)
        1 -> notificationUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationUrl",
            "notificationUrl", reader)
        2 -> sdkConfigUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkConfigUrl",
            "sdkConfigUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property checks run only after the whole object is read, so a key absent from
    // the JSON is reported here rather than partway through the stream.
    return GlobalConfigResponse(
        pointApiUrl = pointApiUrl ?: throw Util.missingProperty("pointApiUrl", "pointApiUrl",
            reader),
        notificationUrl = notificationUrl ?: throw Util.missingProperty("notificationUrl",
            "notificationUrl", reader),
        sdkConfigUrl = sdkConfigUrl ?: throw Util.missingProperty("sdkConfigUrl", "sdkConfigUrl",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GlobalConfigResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pointApiUrl")
    stringAdapter.toJson(writer, value.pointApiUrl)
    writer.name("notificationUrl")
    stringAdapter.toJson(writer, value.notificationUrl)
    writer.name("sdkConfigUrl")
    stringAdapter.toJson(writer, value.sdkConfigUrl)
    writer.endObject()
  }
}
