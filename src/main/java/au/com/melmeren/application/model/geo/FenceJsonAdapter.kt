/*
 * Converts Fence to and from JSON objects through Moshi, handing each property to a typed adapter
 * that is looked up once when the adapter is built. fromJson accepts properties in any order and
 * skips unknown names. It rejects explicit nulls and records in a bit mask which properties with
 * defaults were present. If all of them were read, it calls the constructor directly; otherwise it
 * fills the gaps through a Kotlin default-argument constructor that it finds by reflection and
 * caches. toJson writes all nine properties in a fixed order.
 */
package au.com.melmeren.application.model.geo

import au.com.melmeren.model.geo.Geometry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class FenceJsonAdapter(moshi: Moshi) : JsonAdapter<Fence>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson. Reordering
   * the list means changing the when branches and the mask bits to match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("name", "description", "color", "applicationId", "accuracy", "id",
      "geometry", "lastUpdateTime", "creationTime")

  /**
   * One String adapter serves name, description, color, applicationId and id, and dateAdapter
   * serves both timestamps.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val accuracyAdapter: JsonAdapter<Accuracy> =
      moshi.adapter(Accuracy::class.java, emptySet(), "accuracy")

  private val geometryAdapter: JsonAdapter<Geometry> =
      moshi.adapter(Geometry::class.java, emptySet(), "geometry")

  private val dateAdapter: JsonAdapter<Date> =
      moshi.adapter(Date::class.java, emptySet(), "lastUpdateTime")

  /**
   * Caches the constructor that is found by reflection. If two threads race, the lookup may happen
   * twice, but both results are usable.
   */
  @Volatile
  private var constructorRef: Constructor<Fence>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Fence").append(')') }

  override fun fromJson(reader: JsonReader): Fence {
    var name: String? = null
    var description: String? = null
    var color: String? = null
    var applicationId: String? = null
    var accuracy: Accuracy? = null
    var id: String? = null
    var geometry: Geometry? = null
    var lastUpdateTime: Date? = null
    var creationTime: Date? = null
    // All bits start set. Each property with a default clears the bit at its parameter position
    // when it is read: description is bit 1 through id at bit 5, lastUpdateTime is bit 7 and
    // creationTime is bit 8. The required name (bit 0) and geometry (bit 6) never clear a bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here, even for properties that have defaults. Only
          // absence lets a default apply.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          applicationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("applicationId", "applicationId", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          accuracy = accuracyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accuracy",
            "accuracy", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          geometry = geometryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geometry",
            "geometry", reader)
        }
        7 -> {
          lastUpdateTime = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdateTime",
            "lastUpdateTime", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          creationTime = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationTime",
            "creationTime", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe41 leaves only bits 0 and 6 set, which means all seven defaulted properties were
    // read. For example, a JSON object carrying all nine properties lands here, so the casts below
    // cannot fail.
    if (mask == 0xfffffe41.toInt()) {
      // name and geometry are not tracked by the mask, so they may still be missing and are
      // checked explicitly.
      val nonnullName = name ?: throw Util.missingProperty("name", "name", reader)
      val nonnullDescription = description as String
      val nonnullColor = color as String
      val nonnullApplicationId = applicationId as String
      val nonnullAccuracy = accuracy as Accuracy
      val nonnullId = id as String
      val nonnullGeometry = geometry ?: throw Util.missingProperty("geometry", "geometry", reader)
      val nonnullLastUpdateTime = lastUpdateTime as Date
      val nonnullCreationTime = creationTime as Date
      return Fence(
          name = nonnullName,
          description = nonnullDescription,
          color = nonnullColor,
          applicationId = nonnullApplicationId,
          accuracy = nonnullAccuracy,
          id = nonnullId,
          geometry = nonnullGeometry,
          lastUpdateTime = nonnullLastUpdateTime,
          creationTime = nonnullCreationTime)
    } else {
      // The mask shows that at least one default is needed. For example, JSON with only name and
      // geometry keeps the mask at -1, so description, color and applicationId become "", accuracy
      // becomes High, id gets a fresh value and both dates get the current time.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef
          ?: Fence::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Accuracy::class.java,
              String::class.java,
              Geometry::class.java,
              Date::class.java,
              Date::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      // Absent properties go in as null. Each set mask bit tells the constructor to substitute
      // that parameter's default, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          description,
          color,
          applicationId,
          accuracy,
          id,
          geometry ?: throw Util.missingProperty("geometry", "geometry", reader),
          lastUpdateTime,
          creationTime,
          mask,
          null
      )
    }
  }

  /**
   * Every property is written, including defaulted ones. Output from this method, read back
   * through fromJson, therefore takes the direct constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: Fence?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("applicationId")
    stringAdapter.toJson(writer, value_.applicationId)
    writer.name("accuracy")
    accuracyAdapter.toJson(writer, value_.accuracy)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("geometry")
    geometryAdapter.toJson(writer, value_.geometry)
    writer.name("lastUpdateTime")
    dateAdapter.toJson(writer, value_.lastUpdateTime)
    writer.name("creationTime")
    dateAdapter.toJson(writer, value_.creationTime)
    writer.endObject()
  }
}
