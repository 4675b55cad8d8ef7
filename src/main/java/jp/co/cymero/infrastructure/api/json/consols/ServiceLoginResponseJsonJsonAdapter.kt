/*
 * Reads and writes ServiceLoginResponseJson for Moshi. Because token has a default, fromJson
 * records in mask0 whether the key appeared. If it did, the plain constructor is used. If not, a
 * reflective constructor that takes the mask applies the default, and that constructor is looked
 * up once and cached in constructorRef.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ServiceLoginResponseJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServiceLoginResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val tokenAdapter: JsonAdapter<TokenResponseJson?> =
      moshi.adapter(TokenResponseJson::class.java, emptySet(), "token")

  /**
   * Volatile so that a constructor cached by one thread is visible to others. A race between
   * threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ServiceLoginResponseJson>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ServiceLoginResponseJson").append(')')
  }

  override fun fromJson(reader: JsonReader): ServiceLoginResponseJson {
    var token: TokenResponseJson? = null
    // A set bit 0 means token was absent and takes its default. The value -1 starts with every bit
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = tokenAdapter.fromJson(reader)
          // Clear the bit of the token: it was present.
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, which means the key appeared. So {"token":null} lands here and
    // passes null, while {} leaves -1 and takes the else branch.
    if (mask0 == -2) {
      return ServiceLoginResponseJson(
          token = token
      )
    } else {
      // Absent properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<ServiceLoginResponseJson> = this.constructorRef ?:
          ServiceLoginResponseJson::class.java.getDeclaredConstructor(TokenResponseJson::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          token,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ServiceLoginResponseJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    tokenAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
