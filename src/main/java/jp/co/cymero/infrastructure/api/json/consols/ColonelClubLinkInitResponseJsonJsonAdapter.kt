/*
 * Converts ColonelClubLinkInitResponseJson to and from JSON, where every field is optional and
 * nullable. fromJson records in a bitmask which of the four names appeared. When all four were
 * seen it calls the plain constructor; otherwise it uses a reflectively found constructor that
 * applies each missing field's default. That constructor is looked up once and cached in
 * constructorRef.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ColonelClubLinkInitResponseJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ColonelClubLinkInitResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "tmp_oauth_token",
      "tmp_oauth_token_secret",
      "login_url",
      "signup_url")

  /**
   * The adapter is typed String? so that JSON null is accepted for any field and passed through as
   * null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "tmpOauthToken")

  @Volatile
  private var constructorRef: Constructor<ColonelClubLinkInitResponseJson>? = null

  override fun fromJson(reader: JsonReader): ColonelClubLinkInitResponseJson {
    var tmpOauthToken: String? = null
    var tmpOauthTokenSecret: String? = null
    var loginUrl: String? = null
    var signupUrl: String? = null
    // Starts with all bits set. Bits 0 to 3 stand for the four fields in options order, and each
    // is cleared when its name is read, even if the value read is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tmpOauthToken = stringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          tmpOauthTokenSecret = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          loginUrl = stringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          signupUrl = stringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four fields present: no defaults needed.
    if (mask == -16) {
      return ColonelClubLinkInitResponseJson(
          tmpOauthToken = tmpOauthToken,
          tmpOauthTokenSecret = tmpOauthTokenSecret,
          loginUrl = loginUrl,
          signupUrl = signupUrl
      )
    }
    // The volatile field is read once into a local. Concurrent first calls may each perform the
    // lookup, which only repeats the same work.
    val localConstructor: Constructor<ColonelClubLinkInitResponseJson>? = constructorRef
    val constructor = localConstructor ?: ColonelClubLinkInitResponseJson::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it}
    // For each bit still set in mask, this constructor substitutes that parameter's default. For
    // example, with only login_url present, mask is -1 and not 4 = -5: bits 0, 1 and 3 stay set,
    // so those three fields take their null defaults while loginUrl keeps the read value. The
    // trailing null fills the marker parameter.
    return constructor.newInstance(tmpOauthToken, tmpOauthTokenSecret, loginUrl, signupUrl, mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: ColonelClubLinkInitResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tmp_oauth_token")
    stringAdapter.toJson(writer, value_.tmpOauthToken)
    writer.name("tmp_oauth_token_secret")
    stringAdapter.toJson(writer, value_.tmpOauthTokenSecret)
    writer.name("login_url")
    stringAdapter.toJson(writer, value_.loginUrl)
    writer.name("signup_url")
    stringAdapter.toJson(writer, value_.signupUrl)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ColonelClubLinkInitResponseJson)"
}
